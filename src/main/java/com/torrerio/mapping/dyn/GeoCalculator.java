/*
 * Planar geometry helpers on Point: a point-in-polygon test by ray crossing, Euclidean distance,
 * and the distance from a point to a segment or to a polyline.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;

import java.util.ArrayList;

class GeoCalculator {
	public static boolean containsPoint(ArrayList<Point> point, Point location) {
		// 使用射线法判断点是否在多边形内或边界上
		int flag = new RayCrossingCounter().locatePoint(location, point);
		// Codes 1 and 2 from locatePoint both count as contained; any other code gives false.
		return (flag == 1 || flag == 2) ? true : false;
	}

	public static double distance(Point p1, Point p2) {
		return Math.sqrt((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) +
				(p1.getY() - p2.getY()) * (p1.getY() - p2.getY()));
	}

	public static double distanceToSegment(Point begin, Point end, Point pnt) {
		// 确保点的合法性
		double distance1 = distance(end, pnt);
		// A point within 1e-7 of either endpoint is at distance 0.
		if (distance1 <= 0.0000001) {
			return 0;
		}
		double distance2 = distance(begin, pnt);
		if (distance2 <= 0.0000001) {
			return 0;
		}
		double distance3 = distance(begin, end);
		if (distance3 <= 0.0000001) {
			return distance1;
		}

		// If the angle at begin is right or obtuse, begin is the nearest point of the segment, so
		// its distance is returned. The next test does the same for end.
		if (distance1 * distance1 >= distance2 * distance2 + distance3 * distance3) {
			return distance2;
		}
		if (distance2 * distance2 >= distance1 * distance1 + distance3 * distance3) {
			return distance1;
		}

		// Otherwise Heron's formula gives the triangle's area, and twice the area divided by the
		// base is the height. Example: sides 3 and 4 with base 5 give area 6, so the result is
		// 12/5 = 2.4.
		double helf = (distance1 + distance2 + distance3) / 2;
		double s = Math.sqrt((helf - distance1) * helf * (helf - distance2) * (helf - distance3)) * 2;

		return s / distance3;
	}

	public static double minDistance(ArrayList<Point> points, Point p) {
		int count = points.size();
		double m = 0;
		// Takes the smallest distance over consecutive segments; a single point gives 0.
		for (int i = 0; i != count - 1; ++i) {
			double d = distanceToSegment(points.get(i), points.get(i + 1), p);
			if (i == 0) {
				m = d;
			}
			if (d < m) {
				m = d;
			}
		}
		return m;
	}
}

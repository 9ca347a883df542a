package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;

import java.util.ArrayList;

/**
 * Locates a point against a ring by counting how often edges cross the horizontal ray from the
 * target towards +X. onEdge and crossings are set only here and never reset, so each instance
 * serves one locatePoint call.
 */
class RayCrossingCounter {
	
	 private Point target;
	
	
	 private boolean onEdge = false;
	 private int crossings = 0;
	
	/**
	 * Determines the location of the target point relative to a ring.
	 *
	 * @return 1 if the point lies on the ring, 2 if it is inside, 3 if it is outside
	 */
	public int locatePoint(Point target, final ArrayList<Point> coords) 
	{
	    this.target = target;
	    
	    // prev starts at the last index so the closing edge (last, first) is tested too; the ring
	    // need not repeat its first point. An empty list runs no edges and gives 3.
	    int size = coords.size();
	    // Start with previous point equal to the last point  
	    int prev = size - 1;
	    
	    for (int i = 0; i < size; i++)
	    {
	      checkEdge(coords.get(i), coords.get(prev));
	      // Once the target is on an edge no later edge can change the answer, so the loop stops.
	      if (isOnEdge()) return computeResult();
	      prev = i;
	    }
	
	    return computeResult();
	}
	
	private  void checkEdge(Point p0, Point p1)
	{
	  // check if the edge is entirely to the left, so there's no intersection
	  if (p0.getX() < target.getX() && p1.getX() < target.getX())
	      return;
	
	  // check if coincident with test point
	  if (target.getX() == p1.getX() && target.getY() == p1.getY()) {
		  // Only p1 is tested here; every vertex is the p1 of exactly one edge during the loop, so
		  // each vertex is checked once.
		  onEdge = true;
	    return;
	  }
	
	  // check if horizontal and on the X range of the edge, 
	  // which means P is on the edge
	  if (p0.getY() == target.getY() && p1.getY() == target.getY()) {
	    // A horizontal edge at the target's Y never counts as a crossing; it only decides whether
	    // the target lies on it.
	    double minx = p0.getX(); 
	    double maxx = p1.getX();
	    if (minx > maxx) {
	      minx = p1.getX();
	      maxx = p0.getX();
	    }
	    if (target.getX() >= minx && target.getX() <= maxx) {
	    	onEdge = true;
	    }
	    return;
	  }
	
	  // only edges that straddle the horizontal ray through P can cross it
	  if ((p0.getY() > target.getY() && p1.getY() <= target.getY()) ||
	      (p1.getY() > target.getY() && p0.getY() <= target.getY())) {
	
	    // translate the system so that point P is on the origin
	    double x0 = p0.getX() - target.getX();
	    double y0 = p0.getY() - target.getY();
	    double x1 = p1.getX() - target.getX();
	    double y1 = p1.getY() - target.getY(); 
	
	    // the sign of the determinant tells on which side of the edge P lies
	    int intersections = segmentSide(x0, y0, x1, y1);
	
	    // Zero means the target is collinear with an edge that straddles its Y, so it lies on that
	    // edge.
	    if (intersections == 0) {
	    	onEdge = true;
	        return;	    	
	    } else if (y1 < y0) {
	      // Flipping by edge direction makes a positive value mean the edge crosses the ray to the
	      // right of the target (x > 0), whichever way the edge runs.
	      intersections = -intersections;
	    }
	
	    if (intersections > 0) crossings++;
	
	  }  
	}
	
	private int computeResult()
	{
	 if (onEdge) return 1; 
	 
	 // the point is in the interior of the ring if the number of X-crossings is
	  // odd
	  if ((crossings % 2) == 1) {
	    // crossings only grows, so the remainder is never negative.
	    return 2;
	  }
	  
	  return 3;
	}
	
	private boolean isOnEdge()
	{
		return onEdge; 
	}
	
	/**
	 * Robustly computes the sign of p0x * p1y - p0y * p1x.
	 */
	private int segmentSide(double p0x, double p0y, double p1x, double p1y)
	{
	  // one of the products is zero, the sign follows from the other one
	  if (p0x == 0 || p1y == 0) {
	    // If a factor of one product is zero, the sign is that of the other product. Example: p0x
	    // = 0, p0y = 2, p1x = 3 gives -(2*3), so -1.
	    if (p0y == 0 || p1x == 0)
	      return 0;
	    if (p0y > 0) {
	      if (p1x > 0)
	        return -1;
	      return 1;
	    }
	    if (p1x > 0)
	      return 1;
	    return -1;
	  }
	  
	  if (p0y == 0 || p1x == 0) {
	    if (p1y > 0) {
	      if (p0x > 0)
	        return 1;
	      return -1;
	    }
	    if (p0x > 0)
	      return -1;
	    return 1;
	  }
	
	  // rside carries the sign flips made by the reflections and swaps below; results are given
	  // relative to it.
	  int rside = -1;
	
	  // bring both points above the X axis with p0y <= p1y
	  normalize: {
	    // After this block 0 < p0y <= p1y, with reflections and swaps recorded in rside.
	    if (0 < p0y) {
	      if (0 < p1y) {
	        if (p0y <= p1y) {
	          rside = 1;
	          break normalize;
	        }
	      } else {
	        p1y = -p1y;
	        if (p0y <= p1y) {
	          p1x = -p1x;
	          break normalize;
	        }
	        p1x = -p1x;
	        rside = 1;
	      }
	    } else if (!(0 < p1y)) {
	      if (p0y >= p1y) {
	        p0x = -p0x;
	        p0y = -p0y;
	        p1x = -p1x;
	        p1y = -p1y;
	        rside = 1;
	        break normalize;
	      }
	      p0x = -p0x;
	      p1x = -p1x;
	      p0y = -p0y;
	      p1y = -p1y;
	    } else {
	      p0y = -p0y;
	      if (p0y <= p1y) {
	        p0x = -p0x;
	        break normalize;
	      }
	      p0x = -p0x;
	      rside = 1;
	    }
	    double tmp = p0y;
	    p0y = p1y;
	    p1y = tmp;
	    tmp = p0x;
	    p0x = p1x;
	    p1x = tmp;
	  }
	  
	  // If the X signs differ, the sign is known; otherwise both are made positive with p0x <=
	  // p1x.
	  if (0 < p0x) {
	    if (!(0 < p1x))
	      return rside;
	    if (!(p0x <= p1x))
	      return rside;
	  } else {
	    if (0 < p1x) return -rside;
	    if (!(p0x >= p1x)) return -rside;
	    rside = -rside;
	    p0x = -p0x;
	    p1x = -p1x;
	  }
	
	  // reduce the pair of vectors alternately until the sign is known
	  do {
	    // Euclid-style reduction: subtracting whole multiples and comparing coordinates settles
	    // the sign without forming the two products, whose rounded difference can have the wrong
	    // sign near zero.
	    double q = Math.floor(p1x / p0x);
	    p1x = p1x - q * p0x;
	    p1y = p1y - q * p0y;
	    if (p1y < 0) {
	      return -rside;
	    }
	    if (p1y > p0y) {
	      return rside;
	    }
	    if (p0x > p1x + p1x) {
	      if (p0y < p1y + p1y)
	        return rside;
	    } else {
	      if (p0y > p1y + p1y)
	        return -rside;
	      p1x = p0x - p1x;
	      p1y = p0y - p1y;
	      rside = -rside;
	    }
	    if (p1y == 0) {
	      if (p1x == 0) {
	    	  return 0;
	      }
	      return -rside;
	    }
	    if (p1x == 0) {
	      return rside;
	    }
	
	    q = Math.floor(p0x / p1x);
	    p0x = p0x - q * p1x;
	    p0y = p0y - q * p1y;
	    if (p0y < 0) {
	      return rside;
	    }
	    if (p0y > p1y) {
	      return -rside;
	    }
	    if (p1x > p0x + p0x) {
	      if (p1y < p0y + p0y)
	        return -rside;
	    } else {
	      if (p1y > p0y + p0y)
	        return rside;
	      p0x = p1x - p0x;
	      p0y = p1y - p0y;
	      rside = -rside;
	    }
	    if (p0y == 0) {
	      if (p0x == 0) {
	    	  return 0;
	      }
	      return rside;
	    }
	  } while (p0x != 0);
	  return -rside;
	}	
}

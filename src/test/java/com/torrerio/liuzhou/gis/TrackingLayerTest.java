/*
 * Both tests use the tracking layer of a fixture built with no datasets. The first adds a tagged
 * point and line, finds them by tag and by point hit tests with a tolerance, replaces a tag and a
 * geometry, removes one entry and clears the rest. The second turns on guide lines for a route
 * between two end points, checks the connector lines added under the tags "resultStart" and
 * "resultEnd", then removes entries to see how the count falls.
 */
package com.torrerio.liuzhou.gis;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.mapping.TrackingLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tracking layer holds tagged geometries over the map: found by tag or by a point, replaced and removed. */
@RunWith(RobolectricTestRunner.class)
public class TrackingLayerTest {

    @Test
    public void holdsFindsAndRemovesGeometries() {
        // With no names, the fixture's map has no layers, so only the tracking layer holds
        // anything.
        TrackingLayer tracking = new GisMap().map.getTrackingLayer();
        Point2Ds points = new Point2Ds();
        points.add(new Point2D(109.40, 24.30));
        points.add(new Point2D(109.50, 24.30));
        tracking.add(new GeoPoint(109.41, 24.32), "stop");
        tracking.add(new GeoLine(points), "route");
        assertEquals(2, tracking.getCount());
        assertEquals(1, tracking.indexOf("route"));
        // The line runs from x 109.40 to 109.50 at the same y, so its length is 0.1 map units.
        assertEquals(0.1, ((GeoLine) tracking.get(1)).getLength(), 1e-9);
        // The first point lies 0.0005 above the line, inside the 0.001 tolerance, so the hit is
        // the line at index 1. The second lies 0.1 away and must give -1.
        assertEquals(1, tracking.hitTest(new Point2D(109.45, 24.3005), 0.001));
        assertEquals(-1, tracking.hitTest(new Point2D(109.45, 24.40), 0.001));

        tracking.setTag(0, "start");
        tracking.set(0, new GeoPoint(109.60, 24.32));
        assertEquals("start", tracking.getTag(0));
        // A zero-tolerance hit at the new point's exact coordinates shows that `set` moved the
        // geometry, while the tag from `setTag` survived the replacement.
        assertEquals(0, tracking.hitTest(new Point2D(109.60, 24.32), 0));
        assertTrue(tracking.remove(1));
        assertEquals(-1, tracking.indexOf("route"));
        tracking.clear();
        assertEquals(0, tracking.getCount());
    }

    @Test
    public void guideLinesJoinTheEndsAndGoWithTheNextRemove() {
        TrackingLayer tracking = new GisMap().map.getTrackingLayer();
        tracking.add(new GeoPoint(109.41, 24.32), "poi");
        Point2Ds route = new Point2Ds();
        route.add(new Point2D(109.40, 24.30));
        route.add(new Point2D(109.40, 24.40));
        com.torrerio.data.GeoLineM line = new com.torrerio.data.GeoLineM(route);
        tracking.setShowGuideLine(true, new com.torrerio.data.GeoLineM[]{line}, new Point2D(109.30, 24.30), new Point2D(109.50, 24.40));
        // Three entries: "poi" plus the two guide lines.
        assertEquals(3, tracking.getCount());
        GeoLine start = (GeoLine) tracking.get(tracking.indexOf("resultStart"));
        // The start guide line joins (109.30, 24.30) to the route's first point (109.40, 24.30), a
        // length of 0.1. The end line joins (109.40, 24.40) to (109.50, 24.40), also 0.1.
        assertEquals(0.1, start.getLength(), 1e-9);
        GeoLine end = (GeoLine) tracking.get(tracking.indexOf("resultEnd"));
        assertEquals(0.1, end.getLength(), 1e-9);
        tracking.add(new GeoPoint(109.45, 24.35), "next");
        // Index 3 is "next", added after the guide lines. Removing it must also drop both guide
        // lines, leaving only "poi" and a count of 1.
        assertTrue(tracking.remove(3));
        assertEquals(1, tracking.getCount());
        assertTrue(tracking.remove(0));
        assertEquals(0, tracking.getCount());
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.CoordSysTranslator: lon/lat <-> spherical (Web) Mercator. */
package com.torrerio.data;

public final class CoordSysTranslator {
    private static final double R = 6378137.0;
    private static final double MAX_LAT = 85.05112877980659;
    private static final PrjCoordSys LON_LAT = new PrjCoordSys();

    private CoordSysTranslator() {
    }

    /** Lon/lat degrees to the given projection, in place. */
    public static boolean forward(Point2Ds points, PrjCoordSys prj) {
        return convert(points, LON_LAT, prj, null, null);
    }

    /** The given projection to lon/lat degrees, in place. */
    public static boolean inverse(Point2Ds points, PrjCoordSys prj) {
        return convert(points, prj, LON_LAT, null, null);
    }

    public static boolean convert(Point2Ds points, PrjCoordSys from, PrjCoordSys to,
                                  CoordSysTransParameter parameter, CoordSysTransMethod method) {
        if (points == null || from == null || to == null) {
            return false;
        }
        boolean toMercator = to.getType() == PrjCoordSysType.PCS_SPHERE_MERCATOR;
        if (from.getType() == to.getType()) {
            return true;
        }
        for (int i = 0; i < points.getCount(); i++) {
            Point2D p = points.getItem(i);
            points.setItem(i, toMercator ? toMercator(p) : toLonLat(p));
        }
        return true;
    }

    public static boolean convert(Geometry geometry, PrjCoordSys from, PrjCoordSys to,
                                  CoordSysTransParameter parameter, CoordSysTransMethod method) {
        java.util.List<Point2Ds> parts = null;
        if (geometry instanceof GeoLine) {
            parts = ((GeoLine) geometry).parts;
        } else if (geometry instanceof GeoRegion) {
            parts = ((GeoRegion) geometry).parts;
        } else if (geometry instanceof GeoPoint || geometry instanceof GeoCircle) {
            Point2Ds one = new Point2Ds();
            one.add(geometry instanceof GeoPoint ? new Point2D(((GeoPoint) geometry).x, ((GeoPoint) geometry).y)
                    : ((GeoCircle) geometry).center);
            boolean done = convert(one, from, to, parameter, method);
            if (geometry instanceof GeoPoint) {
                ((GeoPoint) geometry).x = one.getItem(0).getX();
                ((GeoPoint) geometry).y = one.getItem(0).getY();
            } else {
                ((GeoCircle) geometry).center = one.getItem(0);
            }
            return done;
        }
        if (parts == null) {
            return false;
        }
        for (Point2Ds part : parts) {
            convert(part, from, to, parameter, method);
        }
        return true;
    }

    private static Point2D toMercator(Point2D p) {
        double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, p.getY()));
        return new Point2D(Math.toRadians(p.getX()) * R,
                R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    private static Point2D toLonLat(Point2D p) {
        return new Point2D(Math.toDegrees(p.getX() / R),
                Math.toDegrees(2 * Math.atan(Math.exp(p.getY() / R)) - Math.PI / 2));
    }
}

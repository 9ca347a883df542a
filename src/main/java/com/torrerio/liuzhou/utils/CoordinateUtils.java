/*
 * Converts latitude/longitude between WGS-84, GCJ-02 and BD-09, and between map points and Baidu
 * LatLng values. The GCJ-02 shift is built from transformLat and transformLng, scaled by the
 * ellipsoid constants and skipped outside a fixed box. BD-09 is a polar-coordinate adjustment, and
 * the reverse directions reuse the forward ones. The Map-facing methods pick a path by
 * MapConfig.version and unproject map coordinates through toLonLatPoint where needed. Arrays are
 * returned as {latitude, longitude}, while Point2D keeps longitude in X and latitude in Y.
 */
package com.torrerio.liuzhou.utils;

import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.model.LatLng;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.liuzhou.config.MapConfig;
import com.torrerio.mapping.Map;

public class CoordinateUtils {

    public static double pi = 3.1415926535897932384626;
    public static double xPi = 52.35987755982988;
    public static double semiMajorAxis = 6378245.0;
    public static double eccentricitySquared = 0.00669342162296594323;
    /**
     * Takes degree offsets from the point (105, 35), x along longitude and y along latitude. It
     * returns a raw latitude shift that wgs84ToGcj02 later scales to degrees. At x = 0, y = 0
     * every sine term is zero and the result is -100.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 正向坐标转换
     */
    public static double transformLng(double x, double y) {
        // Longitude counterpart of transformLat with the same inputs; at x = 0, y = 0 it returns
        // 300.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断是否在国内，不在国内则不做偏移
     */
    public static boolean isOutOfChina(double lat, double lon) {
        // A point is outside when its longitude is below 72.004 or above 137.8347, or its latitude
        // is below 0.8293 or above 55.8271. The test is a plain rectangle with no finer outline.
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }


    /**
     * Outside the box the input comes back unchanged. Inside, the scaled shifts are added, giving
     * {lat + dLat, lon + dLon}.
     */
    public static double[] wgs84ToGcj02(double lat, double lon) {// 84 to 火星坐标系 (GCJ-02) World Geodetic System ==> Mars Geodetic System
        double dLat, dLon;
        if (isOutOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }

        dLat = transformLat(lon - 105.0, lat - 35.0);
        dLon = transformLng(lon - 105.0, lat - 35.0);
        // 1. 将 wgs84的纬度转成弧度。
        double radLat = lat / 180.0 * pi;
        // 2. 求正弦值
        double magic = Math.sin(radLat);
        // 3. 计算偏心率
        magic = 1 - eccentricitySquared * magic * magic;
        // 4. 求平方根
        double sqrtMagic = Math.sqrt(magic);
        // 5. 计算纬度
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (sqrtMagic * magic) * pi);
        // 6. 计算经度
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        // dLat was divided by the meridian radius of curvature, a(1 - e²) over magic to the power
        // 1.5. dLon was divided by the parallel radius, a over sqrtMagic times cos(latitude). Both
        // divisions turn the raw shifts into degrees before they are added.
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new double[]{mgLat, mgLon};
    }

    /**
     * 正向地址转换
     */
    public static double[] transformToGcj02(double lat, double lon) {// 84 to 火星坐标系 (GCJ-02) World Geodetic System ==> Mars Geodetic System
        // Runs the same steps as wgs84ToGcj02 and gives the same result; wgs84ToBd09 goes through
        // this method.
        double dLat, dLon;
        if (isOutOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }

        dLat = transformLat(lon - 105.0, lat - 35.0);
        dLon = transformLng(lon - 105.0, lat - 35.0);
        // 1. 将 wgs84的纬度转成弧度。
        double radLat = lat / 180.0 * pi;
        // 2. 求正弦值
        double magic = Math.sin(radLat);
        // 3. 计算偏心率
        magic = 1 - eccentricitySquared * magic * magic;
        // 4. 求平方根
        double sqrtMagic = Math.sqrt(magic);
        // 5. 计算纬度
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (sqrtMagic * magic) * pi);
        // 6. 计算经度
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new double[]{mgLat, mgLon};
    }

    public static double[] gcj02ToWgs84(double lat, double lon) {
        // Inverts by reflection. If the forward shift at the input is d, the result is input minus
        // d, so a latitude shift of +0.002 gives lat - 0.002. This is exact only where the shift
        // at the true point equals the shift at the input.
        double[] doubles = wgs84ToGcj02(lat, lon);
        lon = lon * 2 - doubles[1];
        lat = lat * 2 - doubles[0];
        return new double[]{lat, lon};
    }

    public static double[] bd09ToGcj02(double bd_lat, double bd_lon) {
        // Removes the fixed 0.0065 and 0.006 offsets, corrects the radius and angle by small sine
        // and cosine terms, then converts back from polar form. gcj02ToBd09 applies the opposite
        // corrections and adds the offsets last.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lon};
    }

    public static double[] gcj02ToBd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    /**
     * Chains transformToGcj02 and then gcj02ToBd09; bd09ToWgs84 runs the reverse chain through
     * gcj02ToWgs84.
     */
    public static double[] wgs84ToBd09(double lat, double lon) {
        double[] doubles = transformToGcj02(lat, lon);
        return gcj02ToBd09(doubles[0], doubles[1]);
    }

    public static double[] bd09ToWgs84(double bd_lat, double bd_lon) {
        double[] doubles = bd09ToGcj02(bd_lat, bd_lon);
        return gcj02ToWgs84(doubles[0], doubles[1]);
    }

    /**
     * LatLng转Point2D
     */
    public static Point2D latLngToPoint2D(LatLng location) {
        Point2D pointCenter;
        // The input is BD-09. Versions 100, 102 and any unlisted version produce WGS-84, while 101
        // and 103 produce GCJ-02.
        switch (MapConfig.version) {
            case 100:
            case 102:
                double[] doubles = bd09ToWgs84(location.latitude, location.longitude);
                // The order is swapped because the arrays hold latitude first, while Point2D takes
                // X (longitude) first.
                pointCenter = new Point2D(doubles[1], doubles[0]);
                break;
            case 101:
            case 103:
                doubles = bd09ToGcj02(location.latitude, location.longitude);
                pointCenter = new Point2D(doubles[1], doubles[0]);
                break;
            default:
                doubles = bd09ToWgs84(location.latitude, location.longitude);
                pointCenter = new Point2D(doubles[1], doubles[0]);
                break;
        }
        return pointCenter;
    }

    /**
     * 把points坐标投影成当前地图坐标系
     */
    public static Point2Ds projectPoints(Point2Ds points, Map map) {
        // Only versions 100 and 101 pass the points to CoordSysTranslator.forward with the map's
        // projection; other versions skip it. The same Point2Ds object that came in is returned.
        switch (MapConfig.version) {
            case 100:
            case 101:
                //集合中的Point2D 的 Y值是纬度，X值是经度,标注点事存的经纬度，需要转换成系统的
                CoordSysTranslator.forward(points, map.getPrjCoordSys());
                break;
            case 102:
            case 103:
                break;
            default:
                break;
        }
        return points;
    }

    /**
     * Point2D转LatLng
     */
    public static LatLng point2DToLatLng(Point2D sourcePoint, Map map) {
        LatLng targetLatLng;
        // Versions 100 and 101 unproject through toLonLatPoint first, then convert from WGS-84 or
        // GCJ-02 with Baidu's converter. Version 102 uses the local wgs84ToBd09 without
        // unprojecting. Version 103 and unlisted versions convert the raw point directly as GCJ-02
        // or WGS-84.
        switch (MapConfig.version) {
            case 100:
                sourcePoint = toLonLatPoint(sourcePoint, map);
                // The converter's Point is built as (latitude, longitude) from Y and X, and its x
                // field is read back as latitude for the LatLng.
                Point targetPoint = CoordinateConverter.converter(CoordinateConverter.COOR_TYPE.COOR_TYPE_WGS84, new Point(sourcePoint.getY(), sourcePoint.getX()));
                targetLatLng = new LatLng(targetPoint.x, targetPoint.y);
                break;
            case 101:
                sourcePoint = toLonLatPoint(sourcePoint, map);
                targetPoint = CoordinateConverter.converter(CoordinateConverter.COOR_TYPE.COOR_TYPE_GCJ02, new Point(sourcePoint.getY(), sourcePoint.getX()));
                targetLatLng = new LatLng(targetPoint.x, targetPoint.y);
                break;
            case 102:
                double[] doubles = wgs84ToBd09(sourcePoint.getY(), sourcePoint.getX());
                targetLatLng = new LatLng(doubles[0], doubles[1]);
                break;
            case 103:
                targetPoint = CoordinateConverter.converter(CoordinateConverter.COOR_TYPE.COOR_TYPE_GCJ02, new Point(sourcePoint.getY(), sourcePoint.getX()));
                targetLatLng = new LatLng(targetPoint.x, targetPoint.y);
                break;
            default:
                targetPoint = CoordinateConverter.converter(CoordinateConverter.COOR_TYPE.COOR_TYPE_WGS84, new Point(sourcePoint.getY(), sourcePoint.getX()));
                targetLatLng = new LatLng(targetPoint.x, targetPoint.y);
                break;
        }
        return targetLatLng;
    }

    /**
     * 根据传入的地图获取当前Point2D点的经纬度
     */
    public static Point2D toLonLatPoint(Point2D sourcePoint, Map map) {
        // Unprojects only when the map is not already in longitude/latitude. The point is wrapped
        // in a one-item collection because the translator takes a collection.
        if (map.getPrjCoordSys().getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
            Point2Ds point2Ds = new Point2Ds();
            point2Ds.add(sourcePoint);
            //把当前地图的point2D转换成系统的经纬度
            boolean isTransform = CoordSysTranslator.inverse(point2Ds, map.getPrjCoordSys());
            // If the inverse fails, the original projected point is returned, so the result alone
            // does not show whether conversion happened.
            if (isTransform) {
                return point2Ds.getItem(0);
            }
        }
        return sourcePoint;
    }
}

/*
 * Stand-in for the maker's com.ai.bss.components.common library (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.bss.components.common.util;

import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

public class GeometryUtils {

    private static final double EARTH_RADIUS_METRES = 6371008.8;

    /**
     * WKT 区域是否覆盖 WKT 点
     */
    public static boolean areaCoverPoint(String areaWkt, String pointWkt) throws ParseException {
        WKTReader reader = new WKTReader();
        return reader.read(areaWkt).covers(reader.read(pointWkt));
    }

    /**
     * 两个经纬度之间的大圆距离（米）
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double sinHalfLat = Math.sin((radLat2 - radLat1) / 2);
        double sinHalfLng = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = sinHalfLat * sinHalfLat + Math.cos(radLat1) * Math.cos(radLat2) * sinHalfLng * sinHalfLng;
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

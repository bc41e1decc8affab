// Stand-in for the host map engine's MapUtils (com.baidu.platform.comapi.map): spherical Mercator
// metres to degrees.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /** Takes a GeoPoint holding Mercator y (latitude) and x (longitude) in metres. */
    public static GeoPoint mc2ll(GeoPoint mc) {
        double lng = Math.toDegrees(mc.getLongitude() / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(mc.getLatitude() / EARTH_RADIUS)) - Math.PI / 2);
        return new GeoPoint(lat, lng);
    }
}

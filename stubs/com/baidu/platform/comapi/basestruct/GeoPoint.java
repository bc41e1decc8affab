// Stand-in for the host map engine's GeoPoint (com.baidu.platform.comapi.basestruct): latitude and
// longitude as doubles; the *E6 getters answer them as ints.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLatitudeE6() {
        return (int) latitude;
    }

    public int getLongitudeE6() {
        return (int) longitude;
    }
}

// Stand-in for the host app's location data (com.baidu.mapframework.api2): map coordinates.
package com.baidu.mapframework.api2;

public class LocData {
    public double latitude;
    public double longitude;

    public LocData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

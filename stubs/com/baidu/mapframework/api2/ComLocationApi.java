// Stand-in for the host app's location API (com.baidu.mapframework.api2): the location the host
// (the start) sets.
package com.baidu.mapframework.api2;

public class ComLocationApi {
    private int cityId;
    private LocData location;

    /** A null location means none is available. */
    public void setLocation(int cityId, LocData location) {
        this.cityId = cityId;
        this.location = location;
    }

    public boolean isLocationAvailable() {
        return location != null;
    }

    public int getLocationCityId() {
        return cityId;
    }

    public LocData getCurrentLocation() {
        return location != null ? location : new LocData(0, 0);
    }
}

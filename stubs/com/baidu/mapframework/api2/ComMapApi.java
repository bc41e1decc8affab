// Stand-in for the host app's map API (com.baidu.mapframework.api2): the map view the host (the
// start) sets.
package com.baidu.mapframework.api2;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;

public class ComMapApi {
    private int centerCity;
    private GeoPoint center = new GeoPoint(0, 0);
    private float level;
    private MapBound bound;

    public void setMap(int centerCity, GeoPoint center, float level, MapBound bound) {
        this.centerCity = centerCity;
        this.center = center;
        this.level = level;
        this.bound = bound;
    }

    public int getMapCenterCity() {
        return centerCity;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public float getMapLevel() {
        return level;
    }

    public MapBound getMapBound() {
        return bound;
    }
}

// Stand-in for the host place filter's search wrapper (com.baidu.mapframework.place.widget): the
// three searches a filter choice runs.
package com.baidu.mapframework.place.widget;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

public interface ComPlaceFilterSearchWrapper {
    void oneSearch(String keyword, String cityName, int pageNum, MapBound searchBound, int pointLevel,
                   Point clickPoi, Map<String, Object> ext);

    void areaSearch(String keyword, int cityId, int pageNum, int mapScale, MapBound req,
                    MapBound mapStatus, Point pt, Map<String, Object> ext);

    void forceSearch(String keyword, int cityId, int pageNum, MapBound searchBound, int pointLevel,
                     Point clickPoi, Map<String, Object> ext);
}

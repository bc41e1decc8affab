/*
 * Holds the parameters and collected result pages of one POI search: keyword, center point,
 * radius, city, map level and bounds, plus extra key-value parameters. One constructor reads the
 * city and location from component parameters and from the map or location APIs. Another copies
 * the query fields of an earlier state, starting with an empty page list. PoiPage instances add
 * themselves through addPage, and getPageTexts turns the list into text.
 */
package com.baidu.components.entertainment.data;

import android.support.annotation.NonNull;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.mapframework.api.ComAPIManager;
import com.baidu.mapframework.api2.LocData;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchState {
    public final String comId;
    public final List<PoiPage> pages;
    public String keyword;
    public int searchRadius = 500;
    public int lastLongitudeE6;
    public int lastLatitudeE6;
    public int longitudeE6;
    public int cityId;
    public boolean isForceSearch;
    public boolean isMapBoundSearch;
    public String locationData;
    public int mapLevel;
    public int searchType = 21;
    public int latitudeE6;
    public int total;
    public int pageIndex;
    public int orgCenterY;
    public int orgCenterX;
    public Map<String, Object> extraParams;
    public MapBound mapBound;

    public SearchState(String comId) {
        this.comId = comId;
        // Starts empty with room for four pages and is filled only through addPage.
        pages = new ArrayList<>(4);
    }

    public SearchState(String comId, ComParams comParams) {
        this(comId);
        // An Integer cityid parameter is used directly; otherwise the city at the map center is
        // taken.
        Object baseCity = comParams.getBaseParameter("cityid");
        if (baseCity instanceof Integer && !baseCity.equals("location_cityid")) {
            cityId = (Integer) baseCity;
        } else {
            cityId = ApiProvider.getMapApi2().getMapCenterCity();
        }
        Object ldata = comParams.getBaseParameter("ldata");
        if (ldata != null) {
            locationData = ldata.toString();
        }
        // Outside the user's own city the map center is used, otherwise the current location
        if (ComAPIManager.getComAPIManager().getSettingsAPI().getLocationCityId() != ComAPIManager.getComAPIManager().getMapAPI().getMapCenterCity()) {
            // Current and last coordinates both get the map center, so they start out equal; level
            // and bounds come from the map in both branches.
            longitudeE6 = ApiProvider.getMapApi2().getMapCenter().getLongitudeE6();
            latitudeE6 = ApiProvider.getMapApi2().getMapCenter().getLatitudeE6();
            lastLongitudeE6 = longitudeE6;
            lastLatitudeE6 = latitudeE6;
            mapLevel = (int) ApiProvider.getMapApi2().getMapLevel();
            mapBound = ApiProvider.getMapApi2().getMapBound();
        } else {
            LocData currentLoc = ApiProvider.getLocationApi2().getCurrentLocation();
            // Location coordinates are cast to int, which drops any fraction.
            longitudeE6 = (int) currentLoc.longitude;
            latitudeE6 = (int) currentLoc.latitude;
            lastLongitudeE6 = longitudeE6;
            lastLatitudeE6 = latitudeE6;
            mapLevel = (int) ApiProvider.getMapApi2().getMapLevel();
            mapBound = ApiProvider.getMapApi2().getMapBound();
        }
    }

    /**
     * Pages, total, pageIndex, extras, map bound and the original center are not copied and keep
     * their defaults.
     */
    public SearchState(SearchState clone) {
        this(clone.comId);
        searchRadius = clone.searchRadius;
        lastLongitudeE6 = clone.lastLongitudeE6;
        lastLatitudeE6 = clone.lastLatitudeE6;
        longitudeE6 = clone.longitudeE6;
        latitudeE6 = clone.latitudeE6;
        cityId = clone.cityId;
        locationData = clone.locationData;
        mapLevel = clone.mapLevel;
        searchType = clone.searchType;
        keyword = clone.keyword;
        isForceSearch = clone.isForceSearch;
        isMapBoundSearch = clone.isMapBoundSearch;
    }

    public void addPage(@NonNull PoiPage page) {
        // Page 0 starts a new result set. For example, loading pages 0, 1 and 2 and then a new
        // page 0 leaves only that page. Other indexes are appended in arrival order with no
        // duplicate check.
        if (page.pageIndex == 0) {
            pages.clear();
        }
        pages.add(page);
    }

    public List<String> getPageTexts() {
        // Each page builds its text on request and may rebuild it if its soft reference was
        // cleared.
        List<String> res = new ArrayList<>(pages.size());
        for (PoiPage pageState : pages) {
            res.add(pageState.getText());
        }
        return res;
    }

    public void putExtras(Map<String, Object> objectMap) {
        // The first call copies the map. Later calls merge into it, with newer values replacing
        // older ones under the same key.
        if (extraParams == null) {
            extraParams = new HashMap<>(objectMap);
        } else {
            extraParams.putAll(objectMap);
        }
    }
}

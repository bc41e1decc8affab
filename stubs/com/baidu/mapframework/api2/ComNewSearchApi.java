// Replacement of the host app's search server (com.baidu.mapframework.api2.ComNewSearchApi): does
// the search over a POI data file (JSON, path from the setting entertainment.data, default
// stubs/data/entertainment.json). A POI matches when its name or tags contain the keyword; pages
// of 10; the option total counts all matches; the data's guide tags and ads whose query is the
// keyword come along. Answers come later on the main looper, never inside the call.
package com.baidu.mapframework.api2;

import android.os.Handler;
import android.os.Looper;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ComNewSearchApi {
    public static final String DATA_SETTING = "entertainment.data";
    public static final String DEFAULT_DATA = "stubs/data/entertainment.json";
    static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> pending = new HashMap<>();
    private int lastId;

    /** The data file that the setting names. */
    public static JSONObject readData() {
        String path = System.getProperty(DATA_SETTING, DEFAULT_DATA);
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the search data " + path, e);
        }
    }

    /** A search in the city of that name or id; a city the data lacks is searched in the bound. */
    public int oneSearch(String keyword, String cityName, int pageNum, MapBound bound, int level,
                         GeoPoint location, Map<String, Object> ext, NewSearchCallback callback) {
        JSONObject city = readData().optJSONObject("city");
        boolean known = cityName != null && (cityName.equals(city.optString("name"))
                || cityName.equals(city.optString("id")));
        return answer(11, keyword, pageNum, known ? null : bound, callback);
    }

    /** A search in the city of that id; a city the data lacks is searched in the bound. */
    public int forceSearch(String keyword, int cityId, int pageNum, MapBound bound, int level,
                           GeoPoint location, Map<String, Object> ext, NewSearchCallback callback) {
        boolean known = cityId == readData().optJSONObject("city").optInt("id");
        return answer(11, keyword, pageNum, known ? null : bound, callback);
    }

    /** A search of the POIs inside area. */
    public int areaSearch(String keyword, int cityId, int pageNum, int mapScale, MapBound area,
                          MapBound mapBound, GeoPoint location, Map<String, Object> ext,
                          NewSearchCallback callback) {
        return answer(21, keyword, pageNum, area, callback);
    }

    public void cancelRequest(int requestId) {
        Runnable answer = pending.remove(requestId);
        if (answer != null) {
            handler.removeCallbacks(answer);
        }
    }

    private int answer(int searchType, String keyword, int pageNum, MapBound bound,
                       final NewSearchCallback callback) {
        final SearchResponse response = search(searchType, keyword, pageNum, bound);
        final int id = ++lastId;
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                pending.remove(id);
                if (response.messageLight != null) {
                    callback.onSuccessResponse(response);
                } else {
                    callback.onErrorResponse(response);
                }
            }
        };
        pending.put(id, answer);
        handler.post(answer);
        return id;
    }

    /** Matches of the keyword, inside bound when one is given; a page past the last is error 11. */
    static SearchResponse search(int searchType, String keyword, int pageNum, MapBound bound) {
        JSONObject data = readData();
        JSONArray matches = new JSONArray();
        JSONArray pois = data.optJSONArray("pois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject poi = pois.optJSONObject(i);
            JSONObject detail = poi.optJSONObject("ext") == null ? null
                    : poi.optJSONObject("ext").optJSONObject("detail_info");
            String tags = detail == null ? "" : detail.optString("tag");
            Point geo = PBConvertUtil.decryptPoint(poi.optString("geo"));
            if ((poi.optString("name").contains(keyword) || tags.contains(keyword))
                    && (bound == null || bound.contains(geo.getDoubleX(), geo.getDoubleY()))) {
                matches.put(poi);
            }
        }
        SearchResponse response = new SearchResponse();
        response.searchType = searchType;
        int total = matches.length();
        if (pageNum > 0 && pageNum * PAGE_SIZE >= total) {
            response.errorCode = 11;
            response.errorMessage = "没有更多结果";
            return response;
        }
        try {
            JSONArray contents = new JSONArray();
            for (int i = pageNum * PAGE_SIZE; i < Math.min(total, (pageNum + 1) * PAGE_SIZE); i++) {
                contents.put(matches.get(i));
            }
            JSONObject city = data.optJSONObject("city");
            JSONObject result = new JSONObject()
                    .put("option", new JSONObject().put("total", total).put("disp_attr", 1))
                    .put("current_city", new JSONObject().put("code", city.optInt("id")))
                    .put("contents", contents)
                    .put("guide_tag", ofQuery(data.optJSONArray("guides"), keyword))
                    .put("ads", ofQuery(data.optJSONArray("ads"), keyword))
                    .put("ads_ext_info", new JSONObject().put("ads_page_logs", "query=" + keyword + "&page=" + pageNum));
            response.messageLight = new PoiResult(result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    private static JSONArray ofQuery(JSONArray items, String keyword) {
        JSONArray found = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            if (keyword.equals(items.optJSONObject(i).optString("query"))) {
                found.put(items.optJSONObject(i));
            }
        }
        return found;
    }
}

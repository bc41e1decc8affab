/*
 * Checks PoiSearchRequest: the searches it sends, the parameters of what it dispatches to the
 * host's main map, and where openUrl sends a URL. Setup points searches at the leisure data and
 * builds a Host that records dispatches. found() runs one search, settles, and reduces the answer
 * to its search type, total and POI names. The location seen in the dispatches is
 * 13520000,3620000, and an area search with no centre uses it.
 */
package com.baidu.components.entertainment.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.baidu.components.entertainment.example.Host;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.NewSearchCallback;
import com.baidu.mapframework.api2.SearchResponse;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PoiSearchRequest's rules: the searches it makes, what the host's main map receives, URL routing. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchRequestTest {
    private Host host;
    /**
     * Filled by callback with both successes and errors; found() clears it before each search.
     */
    private final List<SearchResponse> answers = new ArrayList<>();
    private final NewSearchCallback callback = new NewSearchCallback() {
        public void onSuccessResponse(SearchResponse r) { answers.add(r); }
        public void onErrorResponse(SearchResponse r) { answers.add(r); }
    };

    @Before
    public void setUp() {
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        host = new Host();
    }

    private static PoiSearchRequest request(int type, String key) {
        return new PoiSearchRequest().setSearchType(type).setSearchKey(key);
    }

    /** The answer's type and total, then the names of its POIs. */
    private String found(PoiSearchRequest request) {
        answers.clear();
        // A search that is sent returns a positive request id; the answer comes only after
        // settling.
        assertTrue(request.search(callback) > 0);
        host.settle(0);
        PoiResult result = (PoiResult) answers.get(0).messageLight;
        String out = answers.get(0).searchType + ":" + result.getOption().getTotal();
        for (PoiResult.Contents poi : result.getContentsList()) {
            // The shared name prefix is cut, so 静安桌游8号 reads 8号.
            out += " " + poi.getName().replace("静安桌游", "");
        }
        return out;
    }

    @Test
    public void singleSearchCoversTheCityByIdAsNameOrForcedById() {
        assertEquals("11:1 远郊农家乐", found(request(11, "农家乐").setCityId(289)));
        // Forcing the search gives the same single match for city 289.
        assertEquals("11:1 远郊农家乐", found(request(11, "农家乐").setCityId(289).setForceSearch(true)));
    }

    @Test
    public void areaSearchTakesTheSquareOfRadiusAroundCentreOrLocation() {
        assertEquals("21:4 8号 9号 10号 11号",
                found(request(21, "桌游").setCenter(13520150, 3620100).setSearchRadius(100)));
        // A radius of 0 returns all 11 matches.
        assertTrue(found(request(21, "桌游").setCenter(13520350, 3620100).setSearchRadius(0)).startsWith("21:11 1号 "));
        // With no centre, the location 13520000,3620000 is used, and radius 100 finds 3号 to 9号.
        assertEquals("21:7 3号 4号 5号 6号 7号 8号 9号", found(request(21, "桌游").setSearchRadius(100)));
    }

    @Test
    public void missingTypeKeyOrCityNeitherSearchesNorDispatches() throws Exception {
        for (PoiSearchRequest r : asList(request(-1, "桌游"), request(21, ""))) {
            // A type of -1 or an empty key makes search return -1, makes the list dispatch return
            // false, and makes the detail dispatch return null.
            assertEquals(-1, r.search(callback));
            assertFalse(r.dispatchPoiList());
            assertNull(r.dispatchPoiDetail());
        }
        // Clearing the location stops even a complete request from dispatching.
        ComAPIManager.getComAPIManager().getLocationApi().setLocation(0, null);
        assertFalse(request(21, "桌游").dispatchPoiList());
        assertNull(request(21, "桌游").dispatchPoiDetail());
        host.settle(0);
        // Nothing was answered or dispatched in any of these cases.
        assertTrue(answers.isEmpty() && host.dispatches.isEmpty());
    }

    @Test
    public void dispatchesFillLocationAndCentreListAlsoSendsBoundDetailTheUid() throws Exception {
        assertTrue(request(21, "桌游").setBound(new MapBound(1, 2, 3, 4)).setPbDataList(asList("p")).dispatchPoiList());
        request(21, "静安桌游1号").setBound(new MapBound(1, 2, 3, 4)).setUid("sh00").dispatchPoiDetail();
        ComParams list = host.dispatches.get(0), detail = host.dispatches.get(1);
        for (ComParams p : host.dispatches) {
            // Both dispatches carry the location twice, as loc and as centre point.
            assertEquals(asList(13520000, 3620000, 13520000, 3620000), asList(p.getBaseParameter("loc_x"),
                    p.getBaseParameter("loc_y"), p.getBaseParameter("center_pt_x"), p.getBaseParameter("center_pt_y")));
        }
        // Only the list carries the bound's four corners and the pb data list.
        assertEquals(asList("poi_list_page", 1, 2, 3, 4, asList("p")), asList(list.getTargetParameter(),
                list.getBaseParameter("left_bottom_pt_x"), list.getBaseParameter("left_bottom_pt_y"),
                list.getBaseParameter("right_top_pt_x"), list.getBaseParameter("right_top_pt_y"),
                list.getBaseParameter("pb_data_list")));
        // The detail carries the uid but not the bound it was given.
        assertEquals(asList("poi_detail_map_page", "sh00", false), asList(detail.getTargetParameter(),
                detail.getBaseParameter("uid"), detail.containsParameter("left_bottom_pt_x")));
    }

    @Test
    public void openUrlSendsMapUrlsToOpenApiAndOthersToWebShell() {
        List<String> urls = asList("baidumap://map/place/search?query=桌游", "bdapp://map?q=1", "baidumap://mapx");
        for (String url : urls) {
            PoiSearchRequest.openUrl(url);
        }
        List<Object> sent = new ArrayList<>();
        for (ComParams p : host.dispatches) {
            sent.add(p.getTargetParameter() + " " + p.getBaseParameter("url") + " " + p.getBaseParameter("webview_url"));
        }
        assertEquals(asList("open_api " + urls.get(0) + " null", "open_api " + urls.get(1) + " null",
                "web_shell_page null " + urls.get(2)), sent);
    }
}

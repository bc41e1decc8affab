/*
 * Checks EntertainmentUtils: the distance text a POI row shows under the two kinds of search, the
 * number parsers' fallbacks, and that buildPoiSearchArgs copies every list-page parameter into a
 * Bundle. Results are built from small JSON strings, and each geo string is an x,y pair.
 */
package com.baidu.components.entertainment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.baidu.components.entertainment.data.SearchState;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A row's distance text, the parse helpers and the arguments the list page gets. */
@RunWith(RobolectricTestRunner.class)
public class EntertainmentUtilsTest {
    private static PoiResult result(String json) throws Exception {
        return new PoiResult(new JSONObject(json));
    }

    private static String distance(SearchState state, PoiResult result, String geo) throws Exception {
        // A one-POI result carries the geo; state decides which centre is used, and result is
        // passed on its own so the city check can see it.
        PoiResult.Contents poi = result("{contents:[{geo:'" + geo + "'}]}").getContentsList().get(0);
        return EntertainmentUtils.getPoiDistance(state, result, poi);
    }

    @Test
    public void areaSearchMeasuresFromSearchCentreOrCustomCentre() throws Exception {
        // For an area search the last position and orgCenterY are all 1000, so orgCenterX, at
        // 5000, is the only thing that differs between the two centres.
        SearchState state = new SearchState("c");
        state.lastLongitudeE6 = state.lastLatitudeE6 = state.orgCenterY = 1000;
        state.orgCenterX = 5000;
        // As offsets in x from 1000,1000: 57 shows 57米, 456 is cut to 450米, 3000 gives 3千米, 2345
        // gives 2.3千米 and 12345 gives 12千米; a 0,0 geo gives empty text.
        assertEquals("57米", distance(state, null, "1057,1000"));
        assertEquals("450米", distance(state, null, "1456,1000"));
        assertEquals("3千米", distance(state, null, "4000,1000"));
        assertEquals("2.3千米", distance(state, null, "3345,1000"));
        assertEquals("12千米", distance(state, null, "13345,1000"));
        assertEquals("", distance(state, null, "0,0"));
        state.isMapBoundSearch = true;
        // A map bound search measures from the custom centre 5000,1000 instead, so a POI at
        // 1000,1000 is 4000 away and shows 4千米.
        assertEquals("4千米", distance(state, null, "1000,1000"));
    }

    @Test
    public void otherSearchMeasuresFromLocationOnlyInLocationCity() throws Exception {
        // The location city is 289, and searchType 11 makes this the other kind of search,
        // measured from longitudeE6 and latitudeE6.
        ComAPIManager.getComAPIManager().getLocationApi().setLocation(289, null);
        SearchState state = new SearchState("c");
        state.searchType = 11;
        state.longitudeE6 = state.latitudeE6 = 1000;
        PoiResult here = result("{current_city:{code:289}}");
        // A distance shows only when the result's current city is the location city; another city
        // code, no city at all and a latitude of -1 all give empty text.
        assertEquals("57米", distance(state, here, "1057,1000"));
        assertEquals("", distance(state, result("{current_city:{code:131}}"), "1057,1000"));
        assertEquals("", distance(state, result("{}"), "1057,1000"));
        state.latitudeE6 = -1;
        assertEquals("", distance(state, here, "1057,1000"));
    }

    @Test
    public void parseHelpersFallBackOnBadText() {
        // Bad or null text yields the given default instead of throwing.
        assertEquals(12, EntertainmentUtils.parseIntOr("12", 7));
        assertEquals(7, EntertainmentUtils.parseIntOr("", 7));
        assertEquals(4.5f, EntertainmentUtils.parseFloatOr("4.5", 0f), 0f);
        assertEquals(1f, EntertainmentUtils.parseFloatOr(null, 1f), 0f);
    }

    @Test
    public void listPageGetsEveryDispatchedSearchParam() {
        ComBaseParams params = new ComBaseParams();
        // Each int key gets its own index as value, so a key copied under the wrong name or with
        // the wrong value fails the check.
        String[] ints = ("page_index search_type result_key left_bottom_pt_x left_bottom_pt_y right_top_pt_x"
                + " right_top_pt_y map_level center_pt_x center_pt_y loc_x loc_y search_radius distance_index"
                + " sort_index type_index type_one_level_index type_two_level_index scope_one_level_index"
                + " scope_two_level_index acc_flag").split(" ");
        for (int i = 0; i < ints.length; i++) {
            params.putBaseParameter(ints[i], i);
        }
        for (String key : "search_key place_name OriginKey nearby_name search_from scope_string".split(" ")) {
            params.putBaseParameter(key, key + "!");
        }
        params.putBaseParameter("save_state", true).putBaseParameter("is_nearby_search", false)
                .putBaseParameter("is_force_search", true).putBaseParameter("pb_data", new byte[1]);
        Bundle args = EntertainmentUtils.buildPoiSearchArgs(params);
        // Equal sizes plus equal values for each key mean every parameter arrives and nothing
        // extra is added.
        assertEquals(params.getBaseParameters().size(), args.size());
        for (String key : params.getBaseParameters().keySet()) {
            assertEquals(key, params.getBaseParameter(key), args.get(key));
        }
    }
}

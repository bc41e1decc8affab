/*
 * Checks, under Robolectric so that real Bundle objects are available, what
 * SearchBundleController.parseBundle writes into its SearchState and its
 * ComPlaceFilter.StateHolder. Each case builds a host-style bundle with the bundle helper, so that
 * option.total and the contents entries can be set per test. The first test passes one SearchState
 * to two controllers, so the second parse starts from what the first one left. The other tests
 * call parseBundle more than once on the same controller field, so each later call overwrites the
 * earlier result.
 */
package com.baidu.components.entertainment.search;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.baidu.components.entertainment.data.SearchState;
import com.baidu.mapframework.place.widget.ComPlaceFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the list page reads the search bundle the host hands it (and its filter re-searches). */
@RunWith(RobolectricTestRunner.class)
public class SearchBundleControllerTest {
    /**
     * JUnit 4 creates a new instance of the test class for each test method, so this controller
     * and its state never carry over from one test to another.
     */
    private final SearchBundleController controller =
            new SearchBundleController(new ComPlaceFilter.StateHolder(), new SearchState("c"));

    /**
     * Every bundle gets the keyword 桌游 and a center_pt_x of 100. The total value goes into
     * option.total, and contents is placed between the array brackets, so "{},{}" gives two result
     * entries. The keys are left unquoted, which org.json's lenient parser accepts.
     */
    private static Bundle bundle(int type, int total, String contents) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_type", type);
        bundle.putString("search_key", "桌游");
        bundle.putInt("center_pt_x", 100);
        bundle.putByteArray("pb_data", ("{option:{total:" + total + "},contents:[" + contents + "]}").getBytes());
        return bundle;
    }

    @Test
    public void nearbyFlagOverridesTypeAndOnlyAreaResultsReadTheArea() {
        // Search type 11 is given with is_nearby_search set to true. The asserts expect type 21,
        // with the longitude taken from center_pt_x (100) and the radius (800) copied over.
        Bundle nearby = bundle(11, 12, "{},{}");
        nearby.putBoolean("is_nearby_search", true);
        nearby.putInt("search_radius", 800);
        nearby.putInt("page_index", 1);
        assertTrue(controller.parseBundle(nearby));
        SearchState state = controller.state;
        assertEquals(21, state.searchType);
        assertEquals(100, state.lastLongitudeE6);
        assertEquals(800, state.searchRadius);
        assertEquals("桌游", state.keyword);
        assertEquals(12, state.total);
        assertEquals(1, state.pages.get(0).pageIndex);

        // The same SearchState goes to a new controller. Type 21 with the flag false comes out as
        // 11, and the longitude reads 0, so the centre is taken only for area results. The page
        // list still holds exactly one entry.
        Bundle city = bundle(21, 12, "{}");
        city.putBoolean("is_nearby_search", false);
        city.putInt("page_index", 1);
        assertTrue(new SearchBundleController(new ComPlaceFilter.StateHolder(), state).parseBundle(city));
        assertEquals(11, state.searchType);
        assertEquals(0, state.lastLongitudeE6);
        assertEquals(1, state.pages.size());
    }

    @Test
    public void accFlagsSetWhenAccelerableCountDiffersFromTotal() {
        // With acc_flag 1 on the bundle, and one of two results (total 2) marked accelerable, the
        // count of 1 differs from the total and the flag is set.
        Bundle bundle = bundle(21, 2, "{acc_flag:1},{}");
        bundle.putInt("acc_flag", 1);
        controller.parseBundle(bundle);
        assertTrue(controller.stateHolder.isAccFlags);
        // The same contents without the bundle-level acc_flag clears the flag again.
        controller.parseBundle(bundle(21, 2, "{acc_flag:1},{}"));
        assertFalse(controller.stateHolder.isAccFlags);
        // One accelerable result out of a total of 1 leaves the count equal to the total, so the
        // flag stays clear even with the bundle's acc_flag set.
        bundle = bundle(21, 1, "{acc_flag:1}");
        bundle.putInt("acc_flag", 1);
        controller.parseBundle(bundle);
        assertFalse(controller.stateHolder.isAccFlags);
    }

    @Test
    public void badResultBytesAreNoResult() {
        Bundle bundle = new Bundle();
        // These bytes are not a JSON object, so PoiResult.parseFrom throws. parseBundle then
        // reports false and never fills in the keyword.
        bundle.putByteArray("pb_data", "not a result".getBytes());
        assertFalse(controller.parseBundle(bundle));
        assertNull(controller.state.keyword);
    }
}

/*
 * Checks the view types ChannelAdapter gives its rows as pages of two POIs and one guide are fed
 * to it. types() builds each page from JSON with the guide's location, calls updateData and reads
 * getItemViewType for every row. Page 0 replaces what the adapter holds, and page 1 appends to it.
 * The header rows come first, then the POIs, with the guide row placed after them.
 */
package com.baidu.components.entertainment.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.data.SearchState;
import com.baidu.components.entertainment.example.Host;
import com.baidu.entity.pb.PoiResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel list's rows, built as ChannelPage does: header rows, POIs, one guide. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private Host host;

    private ChannelAdapter adapter() {
        // Each call makes a new adapter; settling runs the work it posts while setting up.
        ChannelAdapter adapter = new ChannelAdapter(new Fragment(), new ListView(host.activity));
        host.settle(0);
        return adapter;
    }

    /** The view types of the rows, after a page with two POIs and a guide at location. */
    private String types(ChannelAdapter adapter, int pageIndex, int location) throws Exception {
        adapter.updateData(new PoiPage(new SearchState("c"), new PoiResult(new JSONObject(
                "{contents:[{name:A},{name:B}],guide_tag:[{location:" + location + "}]}")), pageIndex));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(adapter.getItemViewType(i));
        }
        return out.toString();
    }

    @Test
    public void guidePastTheEndOrUnplacedGoesLastOnceAndLaterPagesAppend() throws Exception {
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        host = new Host();
        ChannelAdapter adapter = adapter();
        // With location 9, past the two POIs, the guide row (type 4) goes after both POIs (type
        // 2).
        assertEquals("613224", types(adapter, 0, 9));
        // Page 1 adds only "22", its two POIs. The guide already shown is not added a second time,
        // even at location 0.
        assertEquals("61322422", types(adapter, 1, 0));
        // A new adapter with location -1 gives the same rows as a location past the end.
        assertEquals("613224", types(adapter(), 0, -1));
    }
}

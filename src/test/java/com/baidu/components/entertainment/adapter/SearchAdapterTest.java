/*
 * Checks where the list page puts its banner, ad and guide rows for an area search opened at the
 * top. open() runs the area search itself, then dispatches a POI list from the result's bytes as
 * the channel's subjects do. It sets the page to TOP with no previous status and waits past the
 * half-second delay before the list is read. The radius and centre x choose how many POIs come
 * back, and that decides whether the ad and guide rows fit at their positions or move to the end.
 */
package com.baidu.components.entertainment.adapter;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.baidu.components.entertainment.example.Host;
import com.baidu.components.entertainment.holder.BannerSimpleViewHolder;
import com.baidu.components.entertainment.page.PoiListFragment;
import com.baidu.components.entertainment.search.PoiSearchRequest;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.NewSearchCallback;
import com.baidu.mapframework.api2.SearchResponse;
import com.baidu.mapframework.widget.PageScrollStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list page's rows for an area result that the host opens at the top. */
@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {
    private ListView list;

    /** Opens the list page with the area search of radius around x, as the channel's subjects do. */
    private void open(String keyword, int radius, int x) throws Exception {
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        Host host = new Host();
        final PoiResult[] result = new PoiResult[1];
        // Only x varies between tests; y stays 3620100.
        new PoiSearchRequest().setSearchType(21).setSearchKey(keyword).setSearchRadius(radius)
                .setCenter(x, 3620100).search(new NewSearchCallback() {
                    public void onSuccessResponse(SearchResponse r) { result[0] = (PoiResult) r.messageLight; }
                    public void onErrorResponse(SearchResponse r) { }
                });
        host.settle(0);
        // The list is dispatched from the serialized result rather than searched again, as a
        // subject tap does.
        new PoiSearchRequest().setSearchType(21).setSearchKey(keyword).setFromPb(true)
                .setPbData(result[0].toByteArray()).dispatchPoiList();
        host.settle(0);
        ((PoiListFragment) host.listPage).updateStatus(null, PageScrollStatus.TOP);
        // 600 ms passes the half second the page waits before showing its result.
        host.settle(600);
        list = host.list();
    }

    private String row(int position) {
        return Host.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void adAndGuideStandAtTheirPositionsAfterTheBanner() throws Exception {
        open("桌游", 500, 13520000);
        assertTrue(list.getAdapter().getItem(0) instanceof BannerSimpleViewHolder.BannerSimpleItem);
        assertEquals("广告 桌游周末特惠", row(2));
        assertEquals("桌游热区 静安寺", row(4));
    }

    @Test
    public void guidePastTheEndGoesLast() throws Exception {
        // A radius of 1 around this centre finds only 11号, so the ad and guide positions are past
        // the end.
        open("桌游", 1, 13520150);
        assertEquals("静安桌游11号 团 ★3.5 400 人去过 180米 桌游|广告 桌游周末特惠|桌游热区 静安寺",
                row(1) + "|" + row(2) + "|" + row(3));
        // 5 rows = banner + 11号 + ad + guide + footer.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void adPastTheEndGoesLast() throws Exception {
        open("农家乐", 5000, 13523000);
        // Row 0 is the POI itself, so this keyword gets no banner, and the ad still goes after the
        // only POI.
        assertEquals("远郊农家乐 暂无评分 4.2千米 农家乐|广告 农家乐踏青套餐", row(0) + "|" + row(1));
        // 3 rows = the POI + the ad + the footer.
        assertEquals(3, list.getAdapter().getCount());
    }
}

/*
 * Drives the channel page end to end through Host. Each test opens the page on a JSON data file,
 * then reads rows or taps subjects, banners, guide entries, POI rows and the footer, and checks
 * what the host got in dispatches, the log and toasts. The helpers turn list positions and visible
 * texts into views and checks. Row 0 holds the subjects, 1 the banner and 2 the title; POIs start
 * at 3, the guide sits at 4, and the footer is last.
 */
package com.baidu.components.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.components.entertainment.example.Host;
import com.baidu.components.entertainment.holder.ViewHolder;
import com.baidu.components.zhi.widget.AutoScrollViewPager;
import com.baidu.components.zhi.widget.CirclePageIndicator;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.component.comcore.message.ComParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import map.android.baidu.entertainment.R;

/** The channel page's jobs, run from the host's dispatch of "channel_home" on the test data file. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {
    private Host host;

    @Before
    public void openChannel() throws Exception {
        // Runs before every test, so each starts on a freshly opened page; a test may call open
        // again for another file.
        open("src/test/resources/data/leisure.json");
    }

    /** The host opens the channel page on that data file. */
    private void open(String data) throws Exception {
        // The property must be set before new Host, whose constructor reads the data file.
        System.setProperty("entertainment.data", data);
        host = new Host();
        host.dispatch("channel_home");
        host.settle(1000);
    }

    /** The texts that row position of the page's list shows. */
    private String row(int position) {
        ListView list = host.list();
        // getView with no view to reuse builds a fresh row, so positions off screen can be read
        // too.
        return Host.texts(list.getAdapter().getView(position, null, list));
    }

    /** Scrolls row position into view and answers its view. */
    private View show(int position) {
        ListView list = host.list();
        // setSelection only asks for layout; settling lets the list lay the row out before it is
        // picked by its offset from the first visible position.
        list.setSelection(position);
        host.settle(10);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The clickable view under view that shows just text. */
    private static View find(View view, String text) {
        // Searching depth first, the outermost clickable view whose whole text equals text wins;
        // null when none matches.
        if (view.hasOnClickListeners() && text.equals(Host.texts(view))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the banner slider page of that index, as its BannerSimpleViewHolder view. */
    private void tapBanner(int page) {
        // Row 1 is the banner. Each pager child carries its ViewHolder as tag, and the first child
        // of the matching page's item view is clicked; a page index that is not laid out clicks
        // nothing.
        ViewGroup pager = show(1).findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewHolder<?> holder = (ViewHolder<?>) pager.getChildAt(i).getTag();
            if (holder.position == page) {
                ((ViewGroup) holder.itemView).getChildAt(0).performClick();
            }
        }
    }

    private void tapRow(int position) {
        // The position also serves as the row id.
        host.list().performItemClick(show(position), position, position);
    }

    private ComParams last(String target) {
        // Fails with an index error when nothing was dispatched, and with an assertion when the
        // last target differs.
        ComParams params = host.dispatches.get(host.dispatches.size() - 1);
        assertEquals(target, params.getTargetParameter());
        return params;
    }

    @Test
    public void pageShowsSubjectsBannerTitlePoisGuideAndFooter() {
        assertEquals("桌游 密室 台球 剧本杀 保龄球 射箭 卡丁车 陶艺", row(0));
        assertEquals("[banner 2]", row(1));
        assertEquals("附近的休闲娱乐", row(2));
        assertEquals("静安桌游1号 团 ★3.0 180米 桌游 老板热情", row(3));
        assertEquals("热门玩法 桌游 密室逃脱", row(4));
        assertEquals("静安桌游2号 订 ★3.5 40 人去过 140米 桌游 人气之选", row(5));
        // The first page: header rows, 10 POIs and the guide, then the idle footer.
        assertEquals(3 + 10 + 1 + 1, host.list().getAdapter().getCount());
        assertEquals("更多", row(14));
        // The banner slider steps to the next banner every 2 s, one dot a banner.
        View banner = host.list().getChildAt(1);
        AutoScrollViewPager pager = (AutoScrollViewPager) banner.findViewById(R.id.pager);
        CirclePageIndicator dots = (CirclePageIndicator) banner.findViewById(R.id.indicator);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getPageCount());
        assertEquals(0, pager.getCurrentItem());
        // Two seconds on the clock move the slider from banner 0 to banner 1.
        host.settle(2000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheTotal() {
        ListView list = host.list();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // A first row of 10 with 5 visible out of 15 reaches the end of the list, so the next page
        // starts loading and the footer shows its loading text; the repeated call during the load
        // must not load that page twice.
        scroll.onScroll(list, 10, 5, 15);
        assertEquals("正在加载...", row(14));
        scroll.onScroll(list, 10, 5, 15);
        host.settle(1000);
        // Headers, 14 POIs each once, the guide, then the finished footer.
        assertEquals(3 + 14 + 1 + 1, list.getAdapter().getCount());
        assertEquals("迷城密室3店", row(17).split(" ")[0]);
        // Once the total is reached, the footer shows no text.
        assertEquals("", row(18));
        // Scrolling to the end again after the total (14 + 5 = 19) loads nothing: the count stays
        // 19.
        scroll.onScroll(list, 14, 5, 19);
        host.settle(1000);
        assertEquals(19, list.getAdapter().getCount());
        assertEquals("", row(18));
    }

    @Test
    public void subjectTapHandsItsAreaSearchToTheHostAsPoiList() throws Exception {
        // The subject tap runs an area search and hands the host a POI list with its key, type 21
        // and result bytes holding 11 results.
        find(show(0), "桌游").performClick();
        host.settle(1000);
        ComParams params = last("poi_list_page");
        assertEquals("桌游", params.getBaseParameter("search_key"));
        assertEquals(21, params.getBaseParameter("search_type"));
        PoiResult result = PoiResult.parseFrom((byte[]) params.getBaseParameter("pb_data"));
        assertEquals(11, result.getOption().getTotal());
        assertEquals("静安桌游1号", result.getContentsList().get(0).getName());
        // The host opened the list page, whose list now replaces the channel's as the one
        // host.list finds.
        assertEquals(host.listPage.getView().findViewById(R.id.list), host.list());
    }

    @Test
    public void bannerTapOpensItsLinkAndLogsIt() {
        // An app-scheme link reaches the host as open_api and an https link as web_shell_page; the
        // second tap is logged under ControlLog with its index and URL.
        tapBanner(0);
        assertEquals("baidumap://map/place/search?query=桌游", last("open_api").getBaseParameter("url"));
        tapBanner(1);
        assertEquals("https://example.org/leisure", last("web_shell_page").getBaseParameter("webview_url"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ControlLog");
        assertEquals("EntertainmentChannelPG.BannerClick {index=1, url=https://example.org/leisure}",
                logs.get(logs.size() - 1).msg);
    }

    @Test
    public void guideTapOpensNearbyOrPlaceSearch() {
        // Row 4 is the guide: its first entry opens a nearby search around a centre and another
        // entry a place search with a location, each as open_api.
        find(show(4), "桌游").performClick();
        assertEquals("baidumap://map/nearbysearch?da_src=leadmodel&mode=NORMAL_MODE&remove_mode=1&query=桌游&center=13520100,3620200",
                last("open_api").getBaseParameter("url"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ControlLog");
        assertEquals("PoiListPG.leadClick {location=0-1, keyword=休闲娱乐}", logs.get(logs.size() - 1).msg);
        find(show(4), "密室逃脱").performClick();
        assertEquals("baidumap://map/place/search?da_src=leadmodel&mode=NORMAL_MODE&query=密室逃脱&location=3619800,13519900",
                last("open_api").getBaseParameter("url"));
    }

    @Test
    public void poiRowTapOpensItsDetail() throws Exception {
        // Row 5 is the second POI, because row 4 is the guide, so its index is 1; the page bytes
        // also travel as a one-item list decoded with ISO-8859-1, one character per byte.
        tapRow(5);
        ComParams params = last("poi_detail_map_page");
        assertEquals(1, params.getBaseParameter("poi_index"));
        assertEquals("sh01", params.getBaseParameter("uid"));
        byte[] page = (byte[]) params.getBaseParameter("pb_data");
        assertEquals("静安桌游2号", PoiResult.parseFrom(page).getContentsList().get(1).getName());
        assertEquals(Collections.singletonList(new String(page, "ISO-8859-1")), params.getBaseParameter("pb_data_list"));
    }

    @Test
    public void footerTapAfterEmptySearchOpensAreaNearby() throws Exception {
        // On the empty data file the footer is the row to tap, and it opens a nearby search for
        // the channel keyword around the location.
        open("src/test/resources/data/empty.json");
        int footer = host.list().getAdapter().getCount() - 1;
        tapRow(footer);
        assertEquals("baidumap://map/nearbysearch?radius=5000&center=latlng:30.901780266988077,121.4522264129593|name:&query=休闲娱乐&src=detail_leadmode",
                last("open_api").getBaseParameter("url"));
    }

    @Test
    public void backButtonClosesThePage() {
        // Back pops the page; after settling no list is shown.
        host.activity.findViewById(R.id.back).performClick();
        host.settle(10);
        assertNull(host.list());
    }

    @Test
    public void offlineTapsOnlyToastAndOpeningCloses() throws Exception {
        // With no active network, each of the five taps toasts and none dispatches; reopening the
        // channel adds a sixth, offline toast, shows no list and leaves the last dialog closed.
        shadowOf((ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        tapBanner(0);
        find(show(4), "桌游").performClick();
        tapRow(5);
        tapRow(host.list().getAdapter().getCount() - 1);
        find(show(0), "桌游").performClick();
        host.settle(1000);
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(0, host.dispatches.size());
        host.activity.findViewById(R.id.back).performClick();
        host.settle(10);
        host.dispatch("channel_home");
        host.settle(1000);
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals("当前没有网络，稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(host.list());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

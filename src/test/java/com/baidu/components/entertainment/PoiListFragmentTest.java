/*
 * Tests the POI list page end to end through Host: setup dispatches "channel_home", taps the first
 * subject row of the channel list and keeps the page the host opened, with search answers read
 * from the JSON file named by the entertainment.data property. Each test then moves time forward
 * with settle and drives the list by selection, item clicks, filter taps and scroll-status
 * changes. It checks row texts, drawables, toasts, dispatches, log lines and the messages the host
 * was told. Tests that reset the property partway through get their later searches answered from
 * the other file.
 */
package com.baidu.components.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.components.entertainment.example.Host;
import com.baidu.components.entertainment.holder.AdsViewHolder;
import com.baidu.components.entertainment.page.PoiListFragment;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.place.AdsDataModel;
import com.baidu.mapframework.widget.PageScrollStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import map.android.baidu.entertainment.R;

/**
 * The POI list page's jobs, run from the host's dispatch of "channel_home" and a tap on the subject
 * 桌游, whose result the host's main map opens as the list page, on the test data file.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiListFragmentTest {
    private Host host;
    private PoiListFragment page;

    @Before
    public void openListPage() throws Exception {
        // A user's tap puts the window in touch mode, where a list keeps no selected row.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Set before Host is built, so every search from here on reads this file until a test
        // points the property elsewhere.
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        host = new Host();
        host.dispatch("channel_home");
        // A full second lets the channel page finish its delayed loading before its first row is
        // tapped.
        host.settle(1000);
        host.list().getChildAt(0).findViewById(R.id.item1).performClick();
        // Runs the posted work that creates the list page and stores it in host.listPage.
        host.settle(0);
        page = (PoiListFragment) host.listPage;
    }

    private ListView list() {
        return (ListView) page.getView().findViewById(R.id.list);
    }

    private View view(int position) {
        // A fresh row with no recycled view, so its texts come only from the adapter's data at
        // that position.
        return list().getAdapter().getView(position, null, list());
    }

    private String row(int position) {
        // Host.texts joins the texts a row shows with spaces; the rows these tests expect to be
        // blank give the empty string.
        return Host.texts(view(position));
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the last match, so with the filter open, where its label and its choices are both
        // on screen, a choice is taken after the label. No match throws.
        found.get(found.size() - 1).performClick();
    }

    private void status(PageScrollStatus status) {
        // Passes the page's own current status as the old one, then settles so the work the change
        // posts has run before the checks.
        page.updateStatus(page.getPageScrollStatus(), status);
        host.settle(0);
    }

    private static int drawable(View row, int id) {
        ImageView image = (ImageView) row.findViewById(id);
        // Returns the resource the drawable was created from, or 0 for an image that is not
        // visible, so 0 means no badge is shown.
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    private ComParams lastDispatch() {
        return host.dispatches.get(host.dispatches.size() - 1);
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ControlLog");
        return logs.get(logs.size() - 1).msg;
    }

    private List<String> lastTold(int count) {
        // The last count messages told to the host, oldest first; a count above the total throws.
        return host.told.subList(host.told.size() - count, host.told.size());
    }

    @Test
    public void pageShowsItsResultAfterHalfASecondWithTheBannerHeldUntilTop() {
        int height = list().getLayoutParams().height;
        host.settle(400);
        // At 400 ms the result is not shown yet and the list holds a single row; 100 ms more
        // reaches the half second.
        assertEquals(1, list().getCount());
        host.settle(100);
        assertEquals("静安桌游1号 团 ★3.0 180米 桌游 老板热情", row(0));
        assertEquals("广告 桌游周末特惠", row(1));
        assertEquals("静安桌游2号 订 ★3.5 40 人去过 140米 桌游 人气之选", row(2));
        assertEquals("桌游热区 静安寺", row(3));
        assertEquals("静安桌游3号 ★4.0 80 人去过 100米 桌游", row(4));
        // Row 0 shows the default picture and no badge, while the POIs at rows 4 and 5 carry the
        // new-store and validate badges.
        assertEquals(R.drawable.img_default, drawable(view(0), R.id.pic));
        assertEquals(0, drawable(view(0), R.id.itemimage_auth));
        assertEquals(R.drawable.poi_result_list_icon_newstore, drawable(view(4), R.id.itemimage_auth));
        assertEquals(R.drawable.poi_result_list_icon_validate, drawable(view(5), R.id.itemimage_auth));
        assertEquals("静安桌游10号 ★3.0 360 人去过 140米 桌游", row(11));
        assertEquals("正在加载...", row(12));
        // 13 rows = 10 POIs + the ad at row 1 + the guide at row 3 + the loading footer.
        assertEquals(13, list().getCount());
        assertEquals("全城 ▾", Host.texts(page.getSpinnerFilter()));
        // While the banner is held, the list is lengthened by the height of the spinner filter.
        assertEquals(height + page.getSpinnerFilterHeight(), list().getLayoutParams().height);

        // At TOP a banner row with no text is inserted at 0 and every row moves down one, making
        // 14.
        status(PageScrollStatus.TOP);
        assertEquals("", row(0));
        assertEquals("静安桌游1号 团 ★3.0 180米 桌游 老板热情", row(1));
        assertEquals(14, list().getCount());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheLast() {
        host.settle(500);
        // Selecting the loading footer asks for the next page, which brings only 11号: 12 rows, 11号
        // and the now-empty footer make 14.
        list().setSelection(12);
        host.settle(0);
        assertEquals(Arrays.asList("search success (next page)"), lastTold(1));
        assertEquals("静安桌游1号 团 ★3.0 180米 桌游 老板热情", row(0));
        assertEquals("静安桌游10号 ★3.0 360 人去过 140米 桌游", row(11));
        assertEquals("静安桌游11号 团 ★3.5 400 人去过 180米 桌游", row(12));
        assertEquals("", row(13));
        assertEquals(14, list().getCount());
    }

    @Test
    public void resultOfOnePageEndsPagingAtOnce() {
        // Goes back to the channel page and opens its second subject, whose whole result fits on
        // one page.
        host.activity.getSupportFragmentManager().popBackStackImmediate();
        host.settle(0);
        host.list().getChildAt(0).findViewById(R.id.item2).performClick();
        host.settle(0);
        page = (PoiListFragment) host.listPage;
        host.settle(500);
        // Reaching row 3, past 迷城密室3店, finds the footer already empty, so no further page is
        // loaded.
        list().setSelection(3);
        host.settle(0);
        assertEquals("迷城密室3店 ★4.5 1.2万 人去过 260米 密室", row(2));
        assertEquals("", row(3));
    }

    @Test
    public void errorElevenEndsPagingWithItsMessage() {
        host.settle(500);
        // The search server's data changes: 桌游 now has one match.
        System.setProperty("entertainment.data", "src/test/resources/data/leisure-changed.json");
        // Selecting the footer asks for page two of the changed data, and that request fails.
        list().setSelection(12);
        host.settle(0);
        assertEquals("没有更多结果", ShadowToast.getTextOfLatestToast());
        // The footer turns empty and no rows are added, so the count stays at 13.
        assertEquals("", row(12));
        assertEquals(13, list().getCount());
        // Scrolling away and back to the footer does not bring loading back: paging stays ended.
        list().setSelection(0);
        host.settle(0);
        list().setSelection(12);
        host.settle(0);
        assertEquals("", row(12));
    }

    @Test
    public void filterChoiceRunsANewSearchWhoseResultReplacesTheList() {
        host.settle(500);
        // The search server's data changes: 桌游 now has one match.
        System.setProperty("entertainment.data", "src/test/resources/data/leisure-changed.json");
        // Opens the filter and picks 附近, which runs a new search on the changed data.
        tap(page.getSpinnerFilter(), "▾");
        tap(page.getSpinnerFilter(), "附近");
        host.settle(0);
        // host.told holds only these four messages, so opening the page told the host nothing. The
        // open filter sends "scrollable false", and closing it sends "scrollable true", before the
        // title and the search report.
        assertEquals(Arrays.asList("scrollable false", "scrollable true", "title 桌游 (1)",
                "search success 桌游 21"), host.told);
        assertEquals("静安桌游12号 暂无评分 0米 桌游", row(0));
        // The single POI plus the empty footer row.
        assertEquals(2, list().getCount());
        assertEquals("附近 ▾", Host.texts(page.getSpinnerFilter()));
    }

    @Test
    public void tapsOnBannerPoiAndGuideGoToTheHost() {
        status(PageScrollStatus.TOP);
        host.settle(500);
        // With the banner at row 0 the result is already shown, and a click opens the query URL
        // through open_api and logs the URL.
        list().performItemClick(view(0), 0, 0);
        assertEquals("open_api", lastDispatch().getTargetParameter());
        assertEquals("bdapp://map/place/search?query=桌游", lastDispatch().getBaseParameter("url"));
        assertTrue(lastLog().contains("EntertainmentPoiListPG.BannerClick"));
        assertTrue(lastLog().contains("url=bdapp://map/place/search?query=桌游"));

        // Row 1 is the first POI; its click sends the POI detail page with uid and name.
        list().performItemClick(view(1), 1, 1);
        assertEquals("poi_detail_map_page", lastDispatch().getTargetParameter());
        assertEquals("sh00", lastDispatch().getBaseParameter("uid"));
        assertEquals("静安桌游1号", lastDispatch().getBaseParameter("search_key"));

        // The banner moved the guide from row 3 to row 4. Its 静安寺 entry opens a place search whose
        // location is y,x: 3620000,13520000.
        tap(view(4), "静安寺");
        assertEquals("open_api", lastDispatch().getTargetParameter());
        assertEquals("baidumap://map/place/search?da_src=leadmodel&mode=NORMAL_MODE&query=静安寺"
                + "&location=3620000,13520000", lastDispatch().getBaseParameter("url"));
    }

    private int banner() {
        // Visibility of the image in the first child row, which is the banner row once TOP has
        // inserted it.
        return list().getChildAt(0).findViewById(R.id.image).getVisibility();
    }

    @Test
    public void hostScrollStatusHidesAndShowsTheBannerClosesTheFilterAndRefreshesAds() {
        status(PageScrollStatus.TOP);
        host.settle(500);
        // Item 2 is the ad, since the banner is at 0 and the first POI at 1.
        AdsDataModel ad = ((AdsViewHolder.AdsItem) list().getAdapter().getItem(2)).getAdsData();
        assertEquals(View.VISIBLE, banner());
        // The ad's status follows the scroll status: one value at TOP, another once MID hides the
        // banner.
        assertEquals(1, ad.status);

        status(PageScrollStatus.MID);
        assertEquals(View.GONE, banner());
        assertEquals(3, ad.status);

        status(PageScrollStatus.TOP);
        assertEquals(View.VISIBLE, banner());

        tap(page.getSpinnerFilter(), "▾");
        // BOTTOM with the filter open hides the banner, closes the filter back to its label, and
        // tells the host "scrollable true".
        status(PageScrollStatus.BOTTOM);
        assertEquals(View.GONE, banner());
        assertEquals("全城 ▾", Host.texts(page.getSpinnerFilter()));
        assertEquals(Arrays.asList("scrollable false", "scrollable true", "scrollable true"), lastTold(3));
    }

    @Test
    public void backKeyClosesAnOpenFilterFirst() {
        host.settle(500);
        tap(page.getSpinnerFilter(), "▾");
        assertEquals("全城 ▾ 全城 附近", Host.texts(page.getSpinnerFilter()));
        // The first back press is used up by closing the filter; with nothing open the second
        // returns false.
        assertTrue(page.onBackPressed());
        assertEquals("全城 ▾", Host.texts(page.getSpinnerFilter()));
        assertFalse(page.onBackPressed());
    }
}

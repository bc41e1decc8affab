/*
 * Checks what PoiItem derives from one search-result POI for its row. poi() wraps a contents entry
 * in a result and an item on page 0, and detail() nests its JSON under ext.detail_info, where most
 * of these fields are read.
 */
package com.baidu.components.entertainment.model;

import static org.junit.Assert.*;

import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.data.SearchState;
import com.baidu.entity.pb.PoiResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a POI row shows from its search result: visits, labels, tags and flags. */
@RunWith(RobolectricTestRunner.class)
public class PoiItemTest {
    private static PoiItem poi(String json) throws Exception {
        PoiResult result = new PoiResult(new JSONObject("{contents:[" + json + "]}"));
        return new PoiItem(new PoiPage(new SearchState("c"), result, 0), 0, result.getContentsList().get(0));
    }

    private static PoiItem detail(String json) throws Exception {
        return poi("{ext:{detail_info:" + json + "}}");
    }

    @Test
    public void visitsShowCountOrTenThousandsOrNone() throws Exception {
        assertEquals("57", detail("{display_info_redu:'57'}").getVisits());
        // 25000 is shown in ten-thousands: 25000 / 10000 = 2.5, giving 2.5万, while 57 stays as it
        // is and 0 shows nothing.
        assertEquals("2.5万", detail("{display_info_redu:'25000'}").getVisits());
        assertEquals("", detail("{display_info_redu:'0'}").getVisits());
    }

    @Test
    public void labelsFromCommentLabelElseRecReasonsWithoutMarkup() throws Exception {
        // A comment label wins over rec_reason: ' a  b c d' splits on runs of spaces, ignores the
        // leading one, and keeps the first three.
        assertArrayEquals(new String[]{"a", "b", "c"}, poi("{rec_reason:['r'],"
                + "ext:{detail_info:{display_info_comment_label:{common:' a  b c d'}}}}").getLabels());
        // Without one, rec_reason supplies the labels with the em markup removed, the 14-letter
        // reason cut to 13 letters, and at most three kept.
        assertArrayEquals(new String[]{"人气之选", "abcdefghijklm", "x"},
                poi("{rec_reason:['<em>人气</em>之选','abcdefghijklmn','x','y']}").getLabels());
        // A POI with neither field gives an empty array, not null.
        assertEquals(0, poi("{}").getLabels().length);
    }

    @Test
    public void tagsAreAoiThenFirstWordOfTag() throws Exception {
        // The aoi up to its ';' comes first, then the tag's first word.
        assertArrayEquals(new String[]{"静安寺", "桌游"},
                poi("{aoi:'静安寺;商圈',ext:{detail_info:{tag:'桌游 休闲娱乐'}}}").getTags());
        // A comma also ends the first word: '密室,真人 CS' gives 密室.
        assertArrayEquals(new String[]{"密室"}, detail("{tag:'密室,真人 CS'}").getTags());
        assertEquals(0, poi("{}").getTags().length);
    }

    @Test
    public void flagsFollowGrouponBookingStatusAndMbcMark() throws Exception {
        // All four flags are on with these values: groupon 1, bookable '1', status label '0' and
        // mark '2'.
        PoiItem on = detail("{groupon_flag:1,wap_bookable:'1',status_label:'0',mbc:{markv:'2'}}");
        assertTrue(on.hasGroupon() && on.isWapBookable() && on.hasZeroStatusLabel() && on.showMbcMark());
        PoiItem off = detail("{groupon_flag:0,wap_bookable:'0',status_label:'1',mbc:{markv:'1'}}");
        // Flipping each value turns every flag off, mark '1' included.
        assertFalse(off.hasGroupon() || off.isWapBookable() || off.hasZeroStatusLabel() || off.showMbcMark());
    }
}

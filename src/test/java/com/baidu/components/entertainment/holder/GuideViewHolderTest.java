/*
 * Checks that GuideViewHolder shows the guide title followed by at most six guide texts. It skips
 * empty texts, and it hides the slots a later, shorter guide leaves unused. guide() builds a
 * search result holding one guide tag from the given title and texts and wraps it in a GuideItem
 * on page 0. The same holder is bound twice, so the second check also shows that nothing from the
 * first binding remains.
 */
package com.baidu.components.entertainment.holder;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.data.SearchState;
import com.baidu.components.entertainment.example.Host;
import com.baidu.components.entertainment.model.GuideItem;
import com.baidu.entity.pb.PoiResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide card fills its six text slots from the guide contents. */
@RunWith(RobolectricTestRunner.class)
public class GuideViewHolderTest {
    private static GuideItem guide(String title, String... texts) throws Exception {
        JSONArray contents = new JSONArray();
        for (String text : texts) {
            contents.put(new JSONObject().put("text", text));
        }
        JSONObject tag = new JSONObject().put("title", title).put("guide_content", contents);
        PoiResult result = new PoiResult(new JSONObject().put("guide_tag", new JSONArray().put(tag)));
        // The page is built from the same result whose guide tag becomes the item.
        return new GuideItem(new PoiPage(new SearchState("c"), result, 0), result.getGuideTagList().get(0));
    }

    @Test
    public void slotsTakeNonEmptyTextsInOrderUpToSixAndHideTheRest() throws Exception {
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        Host host = new Host();
        GuideViewHolder holder = GuideViewHolder.create(ApiProvider.getResourceApi(), new FrameLayout(host.activity));
        // Seven non-empty texts remain after skipping "", and the first six, a to f, fill the
        // slots while g is dropped.
        holder.bind(guide("T", "a", "", "b", "c", "d", "e", "f", "g"), 0);
        assertEquals("T a b c d e f", Host.texts(holder.itemView));
        // Rebinding with two texts shows x and y and hides the four slots the first guide had
        // filled.
        holder.bind(guide("U", "x", "", "y"), 1);
        assertEquals("U x y", Host.texts(holder.itemView));
    }
}

/*
 * Checks the footer row StateViewHolder draws for each load state given through a LoadMoreItem.
 * shows() binds the states one after another to a single holder and records the texts after each
 * binding, so it also catches a row that keeps what an earlier state showed.
 */
package com.baidu.components.entertainment.holder;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.example.Host;
import com.baidu.components.entertainment.model.LoadMoreItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The footer row: 0 loading, 1 idle "more" (unless disabled), anything else hidden. */
@RunWith(RobolectricTestRunner.class)
public class StateViewHolderTest {
    private String shows(boolean idleMore, int... states) {
        Host host = new Host();
        // Each call builds its own Host and holder, so the two checks share no state.
        StateViewHolder holder = StateViewHolder.create(ApiProvider.getResourceApi(), new FrameLayout(host.activity))
                .setIdleMoreEnabled(idleMore);
        StringBuilder out = new StringBuilder();
        for (int state : states) {
            holder.bind(new LoadMoreItem(state), 0);
            out.append('|').append(Host.texts(holder.itemView));
        }
        return out.toString();
    }

    @Test
    public void statesShowLoadingMoreOrNothing() {
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        // 0 shows loading, 1 shows more, 2 shows nothing, and a later 0 shows loading again after
        // the row was blank.
        assertEquals("|正在加载...|更多||正在加载...", shows(true, 0, 1, 2, 0));
        // With the idle "more" disabled, state 1 leaves the row blank.
        assertEquals("|", shows(false, 1));
    }
}

package com.baidu.components.entertainment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.baidu.components.entertainment.example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel page's jobs, run from the host's dispatch of "channel_home" on the test data file. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {
    private Host host;

    @Before
    public void openChannel() throws Exception {
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        host = new Host();
        host.dispatch("channel_home");
        host.settle(1000);
    }

    /** The texts that row position of the page's list shows. */
    private String row(int position) {
        ListView list = host.list();
        return Host.texts(list.getAdapter().getView(position, null, list));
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
    }
}

/*
 * Checks how BannerQueryLoader picks a query banner for a keyword from the ad control's banner
 * entries. The ad control is registered before load() so the loader can read it, and the data
 * property points at a banner file only for this test.
 */
package com.baidu.components.entertainment.loader;

import static org.junit.Assert.*;

import com.baidu.mapframework.advertctrl.AdvertCtrlEntity;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The query banner a list search shows, picked by the keywords of the ad control's banners. */
@RunWith(RobolectricTestRunner.class)
public class BannerQueryLoaderTest {
    @After
    public void restoreData() {
        // Later tests in the same run expect the leisure data, so the property is reset after each
        // test.
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
    }

    @Test
    public void bannerOfFirstEntryListingTheKeyword() {
        System.setProperty("entertainment.data", "src/test/resources/data/query_banners.json");
        ComponentManager.getComponentManager().register(AdvertCtrlEntity.NAME, new AdvertCtrlEntity());
        BannerQueryLoader loader = new BannerQueryLoader("test", null);
        loader.load();
        // 桌游 and 密室 are both listed by the first entry, so each gets l1, and 台球 gets the second
        // entry's l2.
        assertEquals("l1", loader.findBannerItem("桌游").getImageAlt());
        assertEquals("l1", loader.findBannerItem("密室").getImageAlt());
        assertEquals("l2", loader.findBannerItem("台球").getImageAlt());
        // An empty keyword finds nothing, and so does 桌, which is only part of listed keywords.
        assertNull(loader.findBannerItem(""));
        assertNull(loader.findBannerItem("桌"));
    }
}

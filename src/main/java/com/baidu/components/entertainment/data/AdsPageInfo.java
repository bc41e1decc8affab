/*
 * Bundles an ad log provider with a page scroll status provider so ad code can read the log text
 * and a numeric scroll code, asking the providers again on each call instead of caching.
 */
package com.baidu.components.entertainment.data;

import android.support.annotation.Nullable;

import com.baidu.components.entertainment.callback.AdsPageLogProvider;
import com.baidu.components.entertainment.callback.PageScrollStatusProvider;
import com.baidu.mapframework.place.AdsViewModel;
import com.baidu.mapframework.widget.PageScrollStatus;

public class AdsPageInfo {
    public final AdsPageLogProvider adsExt;
    public final PageScrollStatusProvider scrollStatus;
    public AdsViewModel adsViewModel;

    public AdsPageInfo(AdsPageLogProvider adsExtInfo, PageScrollStatusProvider pageScrollStatus) {
        adsExt = adsExtInfo;
        scrollStatus = pageScrollStatus;
    }

    @Nullable
    public String getAdsExtText() {
        return adsExt.getAdsPageLogs();
    }

    public int getScrollStatusCode() {
        PageScrollStatus status = scrollStatus.getPageScrollStatus();
        if (status == null) {
            status = PageScrollStatus.TOP;
        }
        // A missing status counts as top, so top or unknown gives 1 and any other status gives 2.
        return status == PageScrollStatus.TOP ? 0x01 : 0x02;
    }

}

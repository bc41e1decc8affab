/*
 * Supplies the ads page log string, which may be null.
 */
package com.baidu.components.entertainment.callback;

import android.support.annotation.Nullable;

public interface AdsPageLogProvider {
    @Nullable
    String getAdsPageLogs();
}

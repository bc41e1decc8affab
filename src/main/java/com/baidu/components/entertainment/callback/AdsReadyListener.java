/*
 * Callback fired once ad data is ready, passed to createAds.
 */
package com.baidu.components.entertainment.callback;

public interface AdsReadyListener {
    void onAdsReady();
}

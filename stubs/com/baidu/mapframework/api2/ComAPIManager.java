// Stand-in for the host app's component API manager (com.baidu.mapframework.api2): hands out the
// host APIs, all over the one host activity that the host (the start) attaches.
package com.baidu.mapframework.api2;

import android.support.v4.app.FragmentActivity;

import com.baidu.mapframework.component2.message.base.ComToken;

public class ComAPIManager {
    private static final ComAPIManager instance = new ComAPIManager();

    FragmentActivity activity;
    private final ComResourceApi resourceApi = new ComResourceApi(this);
    private final ComPlatformApi platformApi = new ComPlatformApi();
    private final ComNewSearchApi newSearchApi = new ComNewSearchApi();
    private final ComNavigateApi navigateApi = new ComNavigateApi(this);
    private final ComLocationApi locationApi = new ComLocationApi();
    private final ComMapApi mapApi = new ComMapApi();
    private final ComNetworkApi networkApi = new ComNetworkApi(this);

    public static ComAPIManager getComAPIManager() {
        return instance;
    }

    /** The host hands in its activity; components created before stay served. */
    public void attach(FragmentActivity activity) {
        this.activity = activity;
        platformApi.created.clear();
    }

    public ComResourceApi getResourceAPI(ComToken token) {
        return resourceApi;
    }

    public ComPlatformApi getPlatformApi() {
        return platformApi;
    }

    public ComNewSearchApi getNewSearchApi(ComToken token) {
        return newSearchApi;
    }

    public ComNavigateApi getNavigateApi(ComToken token) {
        navigateApi.token = token;
        return navigateApi;
    }

    public ComLocationApi getLocationApi() {
        return locationApi;
    }

    public ComMapApi getMapApi() {
        return mapApi;
    }

    public ComNetworkApi getNetworkApi() {
        return networkApi;
    }
}

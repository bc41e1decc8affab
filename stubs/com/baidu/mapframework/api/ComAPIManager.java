// Stand-in for the host app's older API manager (com.baidu.mapframework.api): settings and map,
// over the same host state as api2.
package com.baidu.mapframework.api;

import com.baidu.mapframework.api2.ComMapApi;

public class ComAPIManager {
    private static final ComAPIManager instance = new ComAPIManager();

    public static ComAPIManager getComAPIManager() {
        return instance;
    }

    public ComSettingsApiImp getSettingsAPI() {
        return ComSettingsApiImp.getInstance();
    }

    public ComMapApi getMapAPI() {
        return com.baidu.mapframework.api2.ComAPIManager.getComAPIManager().getMapApi();
    }
}

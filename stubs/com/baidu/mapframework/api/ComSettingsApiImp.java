// Stand-in for the host app's settings API (com.baidu.mapframework.api): storage path and the
// located city, from the host state of api2.
package com.baidu.mapframework.api;

import com.baidu.mapframework.api2.ComAPIManager;

public class ComSettingsApiImp {
    private static final ComSettingsApiImp instance = new ComSettingsApiImp();

    public static ComSettingsApiImp getInstance() {
        return instance;
    }

    /** The host activity's files folder. */
    public String getAppStoragePath() {
        return ComAPIManager.getComAPIManager().getResourceAPI(null).getBaseActivity().getFilesDir().getPath();
    }

    public int getLocationCityId() {
        return ComAPIManager.getComAPIManager().getLocationApi().getLocationCityId();
    }
}

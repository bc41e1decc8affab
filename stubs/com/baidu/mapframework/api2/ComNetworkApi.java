// Stand-in for the host app's network API (com.baidu.mapframework.api2): the host activity's
// connectivity.
package com.baidu.mapframework.api2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ComNetworkApi {
    private final ComAPIManager manager;

    ComNetworkApi(ComAPIManager manager) {
        this.manager = manager;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) manager.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

// Stand-in for the host app's page navigation API (com.baidu.mapframework.api2): shows a page
// Fragment in the host activity.
package com.baidu.mapframework.api2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baidu.mapframework.app.fpstack.BaseFragment;
import com.baidu.mapframework.component2.message.base.ComToken;

public class ComNavigateApi {
    private final ComAPIManager manager;
    ComToken token;

    ComNavigateApi(ComAPIManager manager) {
        this.manager = manager;
    }

    public enum Flag {
        SingleInstance
    }

    /** SingleInstance keeps a page of that class that is already shown. */
    public void navigateTo(Class<? extends Fragment> page, Bundle args, Flag flag) {
        FragmentManager fm = manager.activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(android.R.id.content);
        if (flag == Flag.SingleInstance && page.isInstance(shown)) {
            return;
        }
        Fragment fragment = Fragment.instantiate(manager.activity, page.getName(), args);
        if (fragment instanceof BaseFragment && token != null) {
            ((BaseFragment) fragment).setComId(token.getComId());
        }
        fm.beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }
}

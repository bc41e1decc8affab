// Stand-in for the host app's resource API (com.baidu.mapframework.api2): the host activity's
// inflater and resources.
package com.baidu.mapframework.api2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ComResourceApi {
    private final ComAPIManager manager;

    ComResourceApi(ComAPIManager manager) {
        this.manager = manager;
    }

    public Activity getBaseActivity() {
        return manager.activity;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(manager.activity);
    }

    public View inflate(int layout, ViewGroup root, boolean attachToRoot) {
        return getInflater().inflate(layout, root, attachToRoot);
    }

    public Resources getResources() {
        return manager.activity.getResources();
    }

    public Drawable getDrawable(int id) {
        return manager.activity.getDrawable(id);
    }
}

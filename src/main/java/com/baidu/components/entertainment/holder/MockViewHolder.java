/*
 * Holds the view_mock layout for list rows of view type 0. It accepts any ListAdapter.ViewItem and
 * adds no binding of its own to ViewHolder.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.mapframework.api2.ComResourceApi;

import map.android.baidu.entertainment.R;

public class MockViewHolder extends ViewHolder<ListAdapter.ViewItem> {
    public static boolean accepts(int viewType) {
        return viewType == 0;
    }

    public static MockViewHolder create(ComResourceApi res, ViewGroup container) {
        View v = res.inflate(R.layout.view_mock, container, false);
        return new MockViewHolder(v);
    }

    public MockViewHolder(@NonNull View view) {
        super(view);
    }
}

/*
 * Shows the view_poi_title_item row for list view type 3. bind only passes on to ViewHolder.bind,
 * and TitleItem declares no methods of its own, so nothing item-specific is set on the view here.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.mapframework.api2.ComResourceApi;

import map.android.baidu.entertainment.R;

public class TitleViewHolder extends ViewHolder<TitleViewHolder.TitleItem> {
    public static boolean accepts(int viewType) {
        return 3 == viewType;
    }

    public static TitleViewHolder create(ComResourceApi res, ViewGroup container) {
        View v = res.inflate(R.layout.view_poi_title_item, container, false);
        return new TitleViewHolder(v);
    }

    public TitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull TitleItem item, int position) {
        super.bind(item, position);
    }

    public interface TitleItem extends ListAdapter.ViewItem {
    }
}

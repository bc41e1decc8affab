/*
 * Base BaseAdapter over a list of ViewItem rows, where each row's getViewType picks its view
 * holder. getView reuses a recycled view only when its tagged holder last showed an item of the
 * same view type. Otherwise it asks the subclass's createViewHolder for a fresh holder, then binds
 * the row's item and position. addFooter builds a holder the same way but gives its view to the
 * ListView as a footer, outside items.
 */
package com.baidu.components.entertainment.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.components.entertainment.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter extends BaseAdapter {
    // 显示条目列表
    protected final List<ViewItem> items = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

    public ViewItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows are inserted before it, as a guide
        // insertion does.
        return position;
    }

    // 位置到Item类型的映射
    @Override
    public int getItemViewType(int position) {
        // A null item maps to type 0; otherwise the item's own type is used. ListView recycles
        // views by this type, which must stay below getViewTypeCount.
        return getItemAt(position) != null ? getItemAt(position).getViewType() : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // If the recycled view carries no ViewHolder tag, canReuse is false and a new holder is
        // created. In that case the new holder's itemView replaces the view passed in.
        if (view != null && canReuse(view, getItemAt(position))) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = createViewHolder((ListView) parent, getItemViewType(position));
            // 使用新建的View
            view = holder.itemView;
        }

        // 重新绑定并显示
        holder.bind(getItemAt(position), position);
        return view;
    }

    protected boolean canReuse(View view, ViewItem item) {
        // Returns false for a null view, a tag that is not a ViewHolder, a holder with no bound
        // item, or a null target item.
        if (view != null && view.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null && holder.item != null && item != null) {
                return isSameType(holder.item, item);
            }
        }
        return false;
    }

    // 复用前是否是同一类型的Item
    protected boolean isSameType(@NonNull ViewItem source, @NonNull ViewItem target) {
        return source.getViewType() == target.getViewType();
    }

    // 添加Footer
    public ViewHolder addFooter(int viewType, ViewItem item, ListView parent) {
        ViewHolder holder = createViewHolder(parent, viewType);
        // The bind position is the number of footers already attached, for example 0 for the first
        // footer, not a row index in items.
        holder.bind(item, parent.getFooterViewsCount());
        parent.addFooterView(holder.itemView);
        return holder;
    }

    // 创建ViewHolder，由子类实现
    @NonNull
    public abstract ViewHolder createViewHolder(@NonNull ListView parent, int viewType);

    public static interface ViewItem {
        int getViewType();
    }
}

package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.components.entertainment.adapter.ListAdapter;

/**
 * A base class of ViewHolder whose item contains clickable child views.
 * @param <T> type of the bound item
 */
public class NestedListViewHolder<T extends ListAdapter.ViewItem> extends ViewHolder<T> {
    /**
     * Null until setOnChildClickListener is called. Subclasses must check for null before
     * dispatching.
     */
    protected ChildClickListener<T> childClickListener;

    /**
     * innerPosition indexes the clicked child within the item, for example into the item's subject
     * or guide list.
     */
    public interface ChildClickListener<T extends ListAdapter.ViewItem> {
        void onChildClick(NestedListViewHolder holder, T item,
                          int outerPosition, Object child, int innerPosition);
    }

    public NestedListViewHolder(@NonNull View view) {
        super(view);
    }

    public void setOnChildClickListener(ChildClickListener<T> listener) {
        this.childClickListener = listener;
    }
}

package com.baidu.components.entertainment.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.adapter.ListAdapter;

/**
 * A base class which can bind view to data items
 * @param <T> type of the bound item
 */
public abstract class ViewHolder<T extends ListAdapter.ViewItem> {
    @NonNull
    public final View itemView;
    /**
     * Stays -1 until the first bind.
     */
    public int position = -1;
    @NonNull
    public T item;

    public OnItemClickListener<T> clickListener;

    /**
     * Set root view as parameter; the holder is stored as the view's tag
     * @param view root view of the item
     */
    public ViewHolder(@NonNull View view) {
        this.itemView = view;
        // The tag lets a list-level click handler recover the holder from a row view.
        view.setTag(this);
    }

    /**
     * Unchecked cast. The caller's target type must match the view's real class, or a
     * ClassCastException is thrown at the assignment.
     */
    public final <T extends View> T findView(int resId) {
        return (T) itemView.findViewById(resId);
    }

    /**
     * Bind item to the view
     * @param item item to bind
     * @param position position of the item
     */
    @CallSuper
    public void bind(@NonNull T item, int position) {
        this.item = item;
        this.position = position;
    }

    /**
     * Set-up a listener when user clicked on the item
     * @param listener A OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        // The click is attached to the first child, not itemView. itemView must be a ViewGroup
        // with at least one child.
        final View view = ((ViewGroup) itemView).getChildAt(0);
        if (null != clickListener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Reads item and position when the click happens, so a recycled holder reports
                    // its latest bound values.
                    clickListener.onItemClick(ViewHolder.this, item, position);
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    public interface OnItemClickListener<T extends ListAdapter.ViewItem> {
        void onItemClick(@NonNull ViewHolder holder, @NonNull T item, int position);
    }
}

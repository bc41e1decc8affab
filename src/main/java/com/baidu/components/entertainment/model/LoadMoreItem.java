/*
 * Holds the mutable state of the load-more footer row, which SearchAdapter creates with state 0
 * and view type 5.
 */
package com.baidu.components.entertainment.model;

import com.baidu.components.entertainment.holder.StateViewHolder;

public class LoadMoreItem implements StateViewHolder.StateItem {
    private int state;

    public LoadMoreItem(int state) {
        this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}

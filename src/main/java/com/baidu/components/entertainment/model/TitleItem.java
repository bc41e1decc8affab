/*
 * Row item that only reports view type 3 to its adapter and holds no fields.
 */
package com.baidu.components.entertainment.model;

import com.baidu.components.entertainment.holder.TitleViewHolder;

/**
 * Row with view type 3 that carries no data.
 */
public class TitleItem implements TitleViewHolder.TitleItem {
    @Override
    public int getViewType() {
        return 3;
    }
}

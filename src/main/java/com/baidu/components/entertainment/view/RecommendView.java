/*
 * Binds an item's labels through TagView.show, so null or empty labels are skipped and an item
 * with none hides the view, just as with tags.
 */
package com.baidu.components.entertainment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the item's labels joined by " | "; gone when there are none.
 */
public class RecommendView extends TextView {
    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(@NonNull RecommendItem item) {
        TagView.show(this, item.getLabels());
    }

    public interface RecommendItem {
        String[] getLabels();
    }
}

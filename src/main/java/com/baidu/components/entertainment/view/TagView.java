/*
 * Joins an item's tags into one text view; show is the shared routine RecommendView also calls, so
 * both views follow one set of rules.
 */
package com.baidu.components.entertainment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the item's tags joined by " | "; gone when there are none.
 */
public class TagView extends TextView {
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(@NonNull TagItem item) {
        show(this, item.getTags());
    }

    // Shows the parts joined by " | " in view, gone when there are none. Null and empty entries
    // are skipped.
    static void show(TextView view, String[] parts) {
        // Tags {a, null, "", b} give a | b: the separator goes in only once text exists, so
        // skipped entries never leave a leading or doubled separator.
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part == null || part.length() == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(part);
            }
        }
        // Empty output both clears the text and makes the view gone, so a null array hides it.
        view.setText(sb.length() > 0 ? sb.toString() : null);
        view.setVisibility(sb.length() > 0 ? VISIBLE : GONE);
    }

    public interface TagItem {
        String[] getTags();
    }
}

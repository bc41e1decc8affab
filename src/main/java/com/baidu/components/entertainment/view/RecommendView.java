package com.baidu.components.entertainment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the item's labels joined by " | "; gone when there are none.
 */
public class RecommendView extends TextView {
    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(@NonNull RecommendItem item) {
        String text = join(item.getLabels());
        if (text.length() > 0) {
            setText(text);
            setVisibility(VISIBLE);
        } else {
            setText(null);
            setVisibility(GONE);
        }
    }

    // Null and empty entries are skipped.
    static String join(String[] parts) {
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
        return sb.toString();
    }

    public interface RecommendItem {
        String[] getLabels();
    }
}

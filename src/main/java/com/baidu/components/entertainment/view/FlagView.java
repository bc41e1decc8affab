/*
 * Binds a row's flags into one text view: bind reads only hasGroupon and isWapBookable, builds the
 * text from them and hides the view when it stays empty. The other two FlagItem methods are not
 * read here.
 */
package com.baidu.components.entertainment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows "团" for groupon and "订" for booking; gone when neither applies.
 */
public class FlagView extends TextView {
    public FlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(@NonNull FlagItem item) {
        StringBuilder sb = new StringBuilder();
        if (item.hasGroupon()) {
            sb.append("团");
        }
        if (item.isWapBookable()) {
            // The space goes in only after a first mark, so both flags give 团 订.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append("订");
        }
        if (sb.length() > 0) {
            setText(sb);
            setVisibility(VISIBLE);
        } else {
            // Clearing the text as well as hiding the view leaves nothing from an earlier bind.
            setText(null);
            setVisibility(GONE);
        }
    }

    public interface FlagItem {
        boolean hasGroupon();
        boolean isWapBookable();
        boolean hasZeroStatusLabel();
        boolean showMbcMark();
    }
}

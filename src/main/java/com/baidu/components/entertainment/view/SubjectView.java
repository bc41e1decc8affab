/*
 * Builds a vertical tile in code, a fixed-size image over a one-line title. bind fills it from a
 * subject entry and stores the index for click handling. Images load through the shared
 * ApiProvider image loader, and without a URL the default drawable is shown.
 */
package com.baidu.components.entertainment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.holder.SubjectViewHolder;
import com.baidu.components.zhi.volley.toolbox.FriendlyImageView;

import map.android.baidu.entertainment.R;

/**
 * One subject tile: an icon above a title.
 */
public class SubjectView extends LinearLayout {
    /** Position of the bound subject, reported on click. */
    public int index;

    private FriendlyImageView image;
    private TextView titleView;
    private int imageSize;

    public SubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // dp converts through the display density and truncates, so at density 1.5 the 6 dp
        // padding is 9 px.
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        setClickable(true);

        // imageSize serves both as the layout size and as the size asked of the image loader, so
        // the loaded bitmap fits the box.
        imageSize = dp(40);
        image = new FriendlyImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(imageSize, imageSize));

        titleView = new TextView(context);
        // Long titles stay on one line and are cut with an ellipsis at the end.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.topMargin = dp(4);
        addView(titleView, p);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void bind(int index, @NonNull SubjectViewHolder.SubjectItem.SubjectEntry subject) {
        this.index = index;
        titleView.setText(subject.getTitle());
        String url = subject.getImageUrl();
        // A null or empty URL falls back to the default drawable, which also replaces any image
        // left from an earlier bind.
        if (!TextUtils.isEmpty(url)) {
            image.setImageUrl(url, imageSize, imageSize, ApiProvider.getImageLoader());
        } else {
            image.setImageDrawable(ApiProvider.getResourceApi().getDrawable(R.drawable.img_default));
        }
    }
}

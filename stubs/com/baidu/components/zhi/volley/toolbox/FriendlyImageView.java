// Stand-in for the host app's network image view (com.baidu.components.zhi.volley.toolbox.FriendlyImageView): loads a URL through an ImageLoader.
package com.baidu.components.zhi.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

public class FriendlyImageView extends ImageView {
    /** The request of this view, or null. */
    private ImageContainer container;

    public FriendlyImageView(Context context) {
        super(context);
    }

    public FriendlyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads url into this view; 0 for a size means no limit. Any earlier request of this view is
     * cancelled; a failed load leaves the image as it is. Must be called on the main thread.
     */
    public void setImageUrl(String url, int maxWidth, int maxHeight, ImageLoader loader) {
        if (container != null) {
            container.cancelRequest();
            container = null;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        container = loader.get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, maxWidth, maxHeight);
    }
}

// Stand-in for the host app's image loader base (com.baidu.components.zhi.volley.toolbox.ImageLoader): Volley's ImageLoader.
package com.baidu.components.zhi.volley.toolbox;

import com.android.volley.RequestQueue;

public class ImageLoader extends com.android.volley.toolbox.ImageLoader {
    public ImageLoader(RequestQueue queue, com.android.volley.toolbox.ImageLoader.ImageCache imageCache) {
        super(queue, imageCache);
    }
}

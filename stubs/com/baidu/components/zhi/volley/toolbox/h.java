// Stand-in for the host app's bitmap cache (com.baidu.components.zhi.volley.toolbox.h): an LRU cache sized in bytes.
package com.baidu.components.zhi.volley.toolbox;

import android.graphics.Bitmap;
import android.util.LruCache;

public class h extends LruCache<String, Bitmap> implements g.b {
    public h(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}

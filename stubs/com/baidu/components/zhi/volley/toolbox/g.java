// Stand-in for the host app's image loader (com.baidu.components.zhi.volley.toolbox.g): an ImageLoader over a queue and a bitmap cache.
package com.baidu.components.zhi.volley.toolbox;

import com.baidu.components.zhi.volley.m;

public class g extends ImageLoader {
    public g(m queue, b cache) {
        super(queue, cache);
    }

    /** The in-memory bitmap cache used by the loader. */
    public interface b extends com.android.volley.toolbox.ImageLoader.ImageCache {
    }
}

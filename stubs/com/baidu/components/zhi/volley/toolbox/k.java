// Stand-in for the host app's Volley queue factory (com.baidu.components.zhi.volley.toolbox.k): disk cache + HTTP network, started.
package com.baidu.components.zhi.volley.toolbox;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.baidu.components.zhi.volley.m;

import java.io.File;

public class k {
    private k() {
    }

    /** Creates and starts a request queue caching responses in cacheDir, up to maxCacheSizeInBytes. */
    public static m a(String cacheDir, int maxCacheSizeInBytes) {
        File dir = new File(cacheDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        m queue = new m(new DiskBasedCache(dir, maxCacheSizeInBytes), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}

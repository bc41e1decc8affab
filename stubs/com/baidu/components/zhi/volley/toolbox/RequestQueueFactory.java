// Stand-in for the host app's Volley queue factory (com.baidu.components.zhi.volley.toolbox.RequestQueueFactory): disk cache + HTTP network, started.
package com.baidu.components.zhi.volley.toolbox;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueFactory {
    private RequestQueueFactory() {
    }

    /** Creates and starts a request queue caching responses in cacheDir, up to maxCacheSizeInBytes. */
    public static RequestQueue newRequestQueue(String cacheDir, int maxCacheSizeInBytes) {
        File dir = new File(cacheDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        RequestQueue queue = new RequestQueue(new DiskBasedCache(dir, maxCacheSizeInBytes), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}

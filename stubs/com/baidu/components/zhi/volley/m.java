// Stand-in for the host app's Volley request queue (com.baidu.components.zhi.volley.m): a plain Volley RequestQueue.
package com.baidu.components.zhi.volley;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class m extends RequestQueue {
    public m(Cache cache, Network network) {
        super(cache, network);
    }
}

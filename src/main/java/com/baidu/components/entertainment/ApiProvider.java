/*
 * Holds one process-wide set of lazily built services for this component: a Volley request queue,
 * a bitmap cache, an image loader built over those two, and the host map framework's resource,
 * search, navigation, location, platform, map and network APIs. Each static getter builds its
 * object on the first call, using double-checked locking on a volatile field, and returns the
 * cached object on every later call. The resource, search and navigation getters pass the token
 * stored by setToken. So setToken has to run before their first call, and a token set later does
 * not reach objects already cached.
 */
package com.baidu.components.entertainment;

import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.components.zhi.volley.toolbox.LruBitmapCache;
import com.baidu.components.zhi.volley.toolbox.RequestQueueFactory;
import com.baidu.mapframework.api.ComSettingsApiImp;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.ComLocationApi;
import com.baidu.mapframework.api2.ComMapApi;
import com.baidu.mapframework.api2.ComNavigateApi;
import com.baidu.mapframework.api2.ComNetworkApi;
import com.baidu.mapframework.api2.ComNewSearchApi;
import com.baidu.mapframework.api2.ComPlatformApi;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.component2.message.base.ComToken;

public class ApiProvider {
    private final static ApiProvider instance = new ApiProvider();
    /**
     * Passed to the token-taking framework getters; it stays null until setToken runs.
     */
    private ComToken comToken;
    /**
     * The volatile fields make a value written inside a synchronized block visible to threads that
     * read it on the fast path outside the lock.
     */
    private volatile LruBitmapCache imageCache;
    private volatile RequestQueue requestQueue;
    private volatile ImageLoader imageLoader;
    private volatile ComResourceApi resourceApi;
    private volatile ComNewSearchApi newSearchApi;
    private volatile ComPlatformApi platformApi;
    private volatile ComNavigateApi navigateApi;
    private volatile ComLocationApi locationApi;
    private volatile ComNetworkApi networkApi;
    private volatile ComMapApi mapApi;

    private ApiProvider() {

    }

    /**
     * 设置token进来，需要Entity调用
     */
    public static void setToken(ComToken token) {
        // Only stores the token; any API already built with the previous token keeps that one.
        instance.comToken = token;
    }

    @NonNull
    public static RequestQueue getRequestQueue() {
        // The outer null check skips the lock once the queue exists. The inner check stops two
        // threads that both saw null from each building a queue.
        if (instance.requestQueue == null) {
            synchronized (RequestQueue.class) {
                if (instance.requestQueue == null) {
                    String cacheDir = ComSettingsApiImp.getInstance().getAppStoragePath() + "/BaiduMap/cache/";
                    // The cache directory sits under the app storage path, so a storage path of
                    // /sdcard gives /sdcard/BaiduMap/cache/. The second argument is 10 * 1024 *
                    // 1024 = 10,485,760.
                    instance.requestQueue = RequestQueueFactory.newRequestQueue(cacheDir, 10 * 1024 * 1024);
                }
            }
        }
        return instance.requestQueue;
    }

    @NonNull
    public static ImageLoader.ImageCache getImageCache() {
        if (instance.imageCache == null) {
            synchronized (ImageLoader.ImageCache.class) {
                if (instance.imageCache == null) {
                    // The size argument is 5 * 1024 * 1024 = 5,242,880. The cache lock differs
                    // from the queue lock, so different threads can build the two at the same
                    // time.
                    instance.imageCache = new LruBitmapCache(5 * 1024 * 1024);
                }
            }
        }
        return instance.imageCache;
    }

    @NonNull
    public static ImageLoader getImageLoader() {
        if (instance.imageLoader == null) {
            synchronized (ImageLoader.class) {
                if (instance.imageLoader == null) {
                    // Building the loader also creates the two objects above if they are missing.
                    // The ImageLoader.class lock is held while the RequestQueue.class and
                    // ImageCache.class locks are taken, so that lock order must not be reversed
                    // elsewhere.
                    instance.imageLoader = new ImageLoader(getRequestQueue(), getImageCache());
                }
            }
        }
        return instance.imageLoader;
    }

    /**
     * 加载资源用
     */
    @NonNull
    public static ComResourceApi getResourceApi() {
        if (instance.resourceApi == null) {
            // All framework API getters share the ApiProvider.class lock, so the first build of
            // one blocks the first build of the others. It never blocks the queue, cache or
            // loader, which use their own locks.
            synchronized (ApiProvider.class) {
                if (instance.resourceApi == null) {
                    // Uses the token as it stands at this first call; if setToken has not run yet,
                    // the null field is passed.
                    instance.resourceApi = ComAPIManager.getComAPIManager().getResourceAPI(instance.comToken);
                }
            }
        }
        return instance.resourceApi;
    }

    /**
     * 获取平台服务
     */
    @NonNull
    public static ComPlatformApi getPlatformApi2() {
        if (instance.platformApi == null) {
            synchronized (ApiProvider.class) {
                if (instance.platformApi == null) {
                    // Unlike the resource, search and navigation getters, this one takes no token,
                    // so it does not depend on setToken.
                    instance.platformApi = ComAPIManager.getComAPIManager().getPlatformApi();
                }
            }
        }
        return instance.platformApi;
    }

    /**
     * 搜索接口
     */
    @NonNull
    public static ComNewSearchApi getNewSearchApi2() {
        if (instance.newSearchApi == null) {
            synchronized (ApiProvider.class) {
                if (instance.newSearchApi == null) {
                    instance.newSearchApi = ComAPIManager.getComAPIManager().getNewSearchApi(instance.comToken);
                }
            }
        }
        return instance.newSearchApi;
    }

    /**
     * 获取页面导航接口
     */
    @NonNull
    public static ComNavigateApi getNavigateApi2() {
        if (instance.navigateApi == null) {
            synchronized (ApiProvider.class) {
                if (instance.navigateApi == null) {
                    instance.navigateApi = ComAPIManager.getComAPIManager().getNavigateApi(instance.comToken);
                }
            }
        }
        return instance.navigateApi;
    }

    /**
     * 获取地图定位接口
     */
    @NonNull
    public static ComLocationApi getLocationApi2() {
        if (instance.locationApi == null) {
            synchronized (ApiProvider.class) {
                if (instance.locationApi == null) {
                    // Also tokenless; getPoiDistance in EntertainmentUtils reaches this cached
                    // object on each call.
                    instance.locationApi = ComAPIManager.getComAPIManager().getLocationApi();
                }
            }
        }
        return instance.locationApi;
    }

    @NonNull
    public static ComMapApi getMapApi2() {
        if (instance.mapApi == null) {
            synchronized (ApiProvider.class) {
                if (instance.mapApi == null) {
                    instance.mapApi = ComAPIManager.getComAPIManager().getMapApi();
                }
            }
        }
        return instance.mapApi;
    }

    public static ComNetworkApi getNetworkApi2() {
        if (instance.networkApi == null) {
            synchronized (ApiProvider.class) {
                if (instance.networkApi == null) {
                    instance.networkApi = ComAPIManager.getComAPIManager().getNetworkApi();
                }
            }
        }
        return instance.networkApi;
    }
}

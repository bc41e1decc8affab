// Stand-in for the host app's platform API (com.baidu.mapframework.api2): creates other components.
package com.baidu.mapframework.api2;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.component2.message.base.EntityCreateCallback;
import com.baidu.mapframework.component2.message.base.EntityCreateStatus;

import java.util.HashSet;
import java.util.Set;

public class ComPlatformApi {
    final Set<String> created = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * SUCCESS at once when the component is already created; otherwise PENDING, and the callback
     * gets SUCCESS later, once it is. Never both.
     */
    public EntityCreateStatus createComEntity(final String component, final EntityCreateCallback callback) {
        if (created.contains(component)) {
            return EntityCreateStatus.SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                created.add(component);
                callback.onComCreateFinished(EntityCreateStatus.SUCCESS);
            }
        });
        return EntityCreateStatus.PENDING;
    }
}

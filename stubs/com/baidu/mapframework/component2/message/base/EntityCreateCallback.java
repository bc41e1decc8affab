// Stand-in for the host component framework's EntityCreateCallback.
package com.baidu.mapframework.component2.message.base;

public interface EntityCreateCallback {
    void onComCreateFinished(EntityCreateStatus status);
}

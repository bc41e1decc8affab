/*
 * Callback that receives new load states; ChannelAdapter implements it to rebind its footer.
 */
package com.baidu.components.entertainment.loader;

public interface StateListener {

    // 加载状态变更提醒
    void onStateChanged(int newState);
}

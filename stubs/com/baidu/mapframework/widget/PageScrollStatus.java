// Stand-in for the host app's page scroll status (com.baidu.mapframework.widget).
package com.baidu.mapframework.widget;

public enum PageScrollStatus {
    NULL(0), TOP(1), MID(2), BOTTOM(3);

    private final int scrollStatus;

    PageScrollStatus(int scrollStatus) {
        this.scrollStatus = scrollStatus;
    }

    public int getScrollStatus() {
        return scrollStatus;
    }
}

// Stand-in for the host page stack's page entity (com.baidu.mapframework.app.fpstack): the page
// title and result count shown by the host.
package com.baidu.mapframework.app.fpstack;

public class BaseFragmentEntity {
    public final String title;
    public final int total;

    public BaseFragmentEntity(String title, int total) {
        this.title = title;
        this.total = total;
    }
}

// Stand-in for the host app's search utilities (com.baidu.mapframework.common.search).
package com.baidu.mapframework.common.search;

import com.baidu.mapframework.widget.PageScrollStatus;

public class SearchUtil {
    /** The list page type logged with a click: the scroll status code. */
    public static int getListPageType(PageScrollStatus status) {
        return status.getScrollStatus();
    }
}

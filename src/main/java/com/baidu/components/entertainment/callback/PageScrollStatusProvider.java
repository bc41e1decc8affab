/*
 * Reports the current PageScrollStatus of the page holding the list.
 */
package com.baidu.components.entertainment.callback;

import com.baidu.mapframework.widget.PageScrollStatus;

public interface PageScrollStatusProvider {
    PageScrollStatus getPageScrollStatus();
}

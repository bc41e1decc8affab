// Stand-in for the host app's search callback (com.baidu.mapframework.api2).
package com.baidu.mapframework.api2;

public interface NewSearchCallback {
    void onSuccessResponse(SearchResponse response);

    void onErrorResponse(SearchResponse response);
}

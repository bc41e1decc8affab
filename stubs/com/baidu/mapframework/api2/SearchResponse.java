// Stand-in for the host app's search response (com.baidu.mapframework.api2).
package com.baidu.mapframework.api2;

public class SearchResponse {
    /** The result message, a PoiResult on success. */
    public Object messageLight;
    public int searchType;
    public int errorCode;
    public String errorMessage;
}

// Stand-in for the host component framework's ComException: no component answers a request.
package com.baidu.mapframework.component.comcore.exception;

public class ComException extends Exception {
    public ComException(String message) {
        super(message);
    }
}

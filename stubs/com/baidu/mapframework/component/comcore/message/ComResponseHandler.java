// Stand-in for the host component framework's ComResponseHandler: receives a request's answer.
package com.baidu.mapframework.component.comcore.message;

public interface ComResponseHandler<T> {
}

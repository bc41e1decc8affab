// Stand-in for the host component framework's Session of an asynchronous request.
package com.baidu.mapframework.component.comcore.manager;

public class Session {
}

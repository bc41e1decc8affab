// Stand-in for the host component framework's EntityCreateStatus.
package com.baidu.mapframework.component2.message.base;

public enum EntityCreateStatus {
    SUCCESS, PENDING, FAILED
}

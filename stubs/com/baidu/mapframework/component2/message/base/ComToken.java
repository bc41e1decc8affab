// Stand-in for the host component framework's ComToken: the host's pass for one component.
package com.baidu.mapframework.component2.message.base;

public class ComToken {
    private final String comId;

    public ComToken(String comId) {
        this.comId = comId;
    }

    public String getComId() {
        return comId;
    }
}

// Stand-in for the host component framework's ComRequest: a request to a component by its name
// (the action, DISPATCH or INVOKE, is told by the call that carries it).
package com.baidu.mapframework.component.comcore.message;

public class ComRequest {
    private final String component;
    private ComParams params;

    public ComRequest(String component) {
        this.component = component;
    }

    public String getComponent() {
        return component;
    }

    public ComParams getParams() {
        return params;
    }

    public void setParams(ComParams params) {
        this.params = params;
    }
}

// Stand-in for the host component framework's ComEntity: what a component gives the host.
package com.baidu.mapframework.component.comcore.manager;

import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.message.base.ComToken;

public abstract class ComEntity {
    private ComToken comToken;

    public void setComToken(ComToken comToken) {
        this.comToken = comToken;
    }

    public String getComId() {
        return comToken == null ? null : comToken.getComId();
    }

    public Object handleCreateObject(ComParams params) {
        return null;
    }

    public boolean handleDispatch(ComRequest request) {
        return false;
    }

    public Session handleRequest(ComRequest request, ComResponseHandler<?> handler, Session session) {
        return null;
    }

    public boolean handleCancelRequest(Session session) {
        return false;
    }

    public Object handleInvoke(ComRequest request) {
        return null;
    }
}

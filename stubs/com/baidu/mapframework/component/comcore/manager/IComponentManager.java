// Stand-in for the host component framework's IComponentManager: the bus between components.
package com.baidu.mapframework.component.comcore.manager;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.message.ComRequest;

public interface IComponentManager {
    /** The host registers each component under its name. */
    void register(String component, ComEntity entity);

    Object invoke(ComRequest request) throws ComException;

    boolean dispatch(ComRequest request) throws ComException;
}

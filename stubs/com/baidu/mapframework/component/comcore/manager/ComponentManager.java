// Stand-in for the host component framework's ComponentManager: routes invoke and dispatch by
// component name to the entity the host registered; ComException when there is none.
package com.baidu.mapframework.component.comcore.manager;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.message.ComRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentManager implements IComponentManager {
    private static final ComponentManager instance = new ComponentManager();
    private final Map<String, ComEntity> entities = new ConcurrentHashMap<>();

    public static IComponentManager getComponentManager() {
        return instance;
    }

    @Override
    public void register(String component, ComEntity entity) {
        entities.put(component, entity);
    }

    @Override
    public Object invoke(ComRequest request) throws ComException {
        return find(request).handleInvoke(request);
    }

    @Override
    public boolean dispatch(ComRequest request) throws ComException {
        return find(request).handleDispatch(request);
    }

    private ComEntity find(ComRequest request) throws ComException {
        ComEntity entity = entities.get(request.getComponent());
        if (entity == null) {
            throw new ComException("No component " + request.getComponent());
        }
        return entity;
    }
}

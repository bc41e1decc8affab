// Stand-in for the host component framework's ComBaseParams: parameters in a map, also as a Bundle.
package com.baidu.mapframework.component.comcore.impl.message.params;

import android.os.Bundle;

import com.baidu.mapframework.component.comcore.message.ComParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ComBaseParams implements ComParams {
    private String target;
    private final HashMap<String, Object> base = new HashMap<>();
    private final HashMap<String, Object> entities = new HashMap<>();
    private final HashMap<String, Object> ext = new HashMap<>();

    @Override
    public String getTargetParameter() {
        return target;
    }

    @Override
    public ComParams setTargetParameter(String target) {
        this.target = target;
        return this;
    }

    @Override
    public ComParams putBaseParameter(String key, Object value) {
        base.put(key, value);
        return this;
    }

    @Override
    public Object getBaseParameter(String key) {
        return base.get(key);
    }

    @Override
    public boolean containsParameter(String key) {
        return base.containsKey(key);
    }

    @Override
    public Map<String, Object> getBaseParameters() {
        return base;
    }

    @Override
    public Map<String, Object> getEntityParameters() {
        return entities;
    }

    @Override
    public Map<String, Object> getExtParameters() {
        return ext;
    }

    /** The base parameters as a Bundle. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : base.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }
}

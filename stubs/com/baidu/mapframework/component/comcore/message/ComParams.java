// Stand-in for the host component framework's ComParams: the target and the parameters of a request.
package com.baidu.mapframework.component.comcore.message;

import java.io.Serializable;
import java.util.Map;

public interface ComParams extends Serializable {
    String getTargetParameter();

    ComParams setTargetParameter(String target);

    ComParams putBaseParameter(String key, Object value);

    Object getBaseParameter(String key);

    boolean containsParameter(String key);

    Map<String, Object> getBaseParameters();

    Map<String, Object> getEntityParameters();

    Map<String, Object> getExtParameters();
}

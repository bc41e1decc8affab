// Stand-in for the host app's ad control component ("map.android.baidu.advertctrl"):
// get_jsonarray_data answers the JSON array of the given "type" from the search data file.
package com.baidu.mapframework.advertctrl;

import com.baidu.mapframework.api2.ComNewSearchApi;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;

public class AdvertCtrlEntity extends ComEntity {
    public static final String NAME = "map.android.baidu.advertctrl";

    @Override
    public Object handleInvoke(ComRequest request) {
        ComParams params = request.getParams();
        if ("get_jsonarray_data".equals(params.getTargetParameter())) {
            return ComNewSearchApi.readData().optJSONArray((String) params.getBaseParameter("type"));
        }
        return null;
    }
}

// Stand-in for the host app's ads component ("ads"): invoke_ads_create makes the AdsViewModel of
// the given PoiResult.Ads; invoke_ads_get_view gives a plain TextView of an ad and records the
// scroll status it was shown in.
package com.baidu.mapframework.place;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;

import java.util.List;

public class AdsEntity extends ComEntity {
    public static final String NAME = "ads";

    @Override
    public Object handleInvoke(ComRequest request) {
        ComParams params = request.getParams();
        if ("invoke_ads_create".equals(params.getTargetParameter())) {
            AdsViewModel model = new AdsViewModel();
            for (Object item : (List<?>) params.getBaseParameter("adsData")) {
                PoiResult.Ads ads = (PoiResult.Ads) item;
                AdsDataModel data = new AdsDataModel();
                data.pos = ads.getPos();
                data.type = ads.getType();
                data.text = ads.getText();
                model.adsDataModelList.add(data);
            }
            return model;
        }
        if ("invoke_ads_get_view".equals(params.getTargetParameter())) {
            AdsDataModel data = (AdsDataModel) params.getBaseParameter("adsItem");
            View convertView = (View) params.getBaseParameter("convertView");
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(ComAPIManager.getComAPIManager().getResourceAPI(null).getBaseActivity());
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.setText("广告 " + data.text);
            data.status |= (Integer) params.getBaseParameter("adsStatus");
            return view;
        }
        return null;
    }
}

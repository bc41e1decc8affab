/*
 * Acts as this component's entry point in the map framework, receiving dispatch, request, invoke
 * and object-creation calls. Setting the token also hands it to ApiProvider, and the navigation
 * call in handleDispatch relies on that. A "channel_home" dispatch opens ChannelPage and a "list"
 * object request builds a PoiListFragment. Other requests are only logged or passed to the base
 * class.
 */
package com.baidu.components.entertainment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.baidu.components.entertainment.page.ChannelPage;
import com.baidu.components.entertainment.page.PoiListFragment;
import com.baidu.components.zhi.ComLogger;
import com.baidu.mapframework.api2.ComNavigateApi;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.message.base.ComToken;

import java.io.Serializable;

public final class EntertainmentEntity extends ComEntity {
    public static final String TAG = ComLogger.makeTag("Entertainment");

    public void doRelease() {

    }

    @Override
    public void setComToken(@NonNull ComToken comToken) {
        super.setComToken(comToken);
        // Must run so ApiProvider holds the same token before getNavigateApi2 below builds its API
        // on first use.
        ApiProvider.setToken(comToken);
    }

    public boolean handleDispatch(ComRequest request) {
        ComParams params = request.getParams();
        ComLogger.log(TAG,
                "Dispatch(target :=%s, base =%s, entities :=%s, ext :=%s",
                params.getTargetParameter(),
                params.getBaseParameters(),
                params.getEntityParameters(),
                params.getExtParameters());

        String targetParameter = params.getTargetParameter();
        // Any other target is only logged, yet the method still reports true.
        if ("channel_home".equals(targetParameter)) {
            Bundle bundle = new Bundle();
            // The cast requires the params object to be Serializable at runtime; the page reads it
            // back under the "args-params" key.
            bundle.putSerializable("args-params", (Serializable) params);
            ApiProvider.getNavigateApi2()
                    .navigateTo(ChannelPage.class, bundle, ComNavigateApi.Flag.SingleInstance);
        }
        return true;
    }

    public Session handleRequest(ComRequest request, ComResponseHandler<?> comResponseHandler, Session session) {
        ComParams params = request.getParams();
        ComLogger.log(TAG,
                "Request(target :=%s, base =%s, entities :=%s, ext :=%s",
                params.getTargetParameter(),
                params.getBaseParameters(),
                params.getEntityParameters(),
                params.getExtParameters());
        // No session is created here, and handleCancelRequest likewise reports false for any
        // session.
        return null;
    }

    public boolean handleCancelRequest(Session session) {
        return false;
    }

    @Override
    public Object handleCreateObject(@NonNull ComParams params) {
        Object component;
        String target = params.getTargetParameter();

        // The tag is only used in the log line below, but a non-String value would still throw
        // ClassCastException at this cast.
        String fragmentTag = (String) params.getBaseParameter("fragmentTag");
        ComLogger.log(TAG, "create page target := %s, tag := %s", target, fragmentTag);
        if ("list".equals(target)) {
            //创建 PoiList 的bundle
            PoiListFragment fragment = new PoiListFragment();
            component = fragment;
            // Copies the recognised search keys from params into the fragment's arguments before
            // the framework gets the fragment.
            Bundle arguments = EntertainmentUtils.buildPoiSearchArgs(params);
            fragment.setArguments(arguments);
            fragment.setComId(getComId());
        } else {
            // Targets other than "list" fall back to the base entity's object creation.
            component = super.handleCreateObject(params);
        }
        return component;
    }

    public Object handleInvoke(ComRequest request) {
        ComParams params = request.getParams();
        ComLogger.log(TAG,
                "Invoke(target :=%s, base =%s, entities :=%s, ext :=%s",
                params.getTargetParameter(),
                params.getBaseParameters(),
                params.getEntityParameters(),
                params.getExtParameters());
        return null;
    }
}

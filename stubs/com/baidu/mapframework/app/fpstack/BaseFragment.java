// Stand-in for the host page stack's BaseFragment (com.baidu.mapframework.app.fpstack): a support
// Fragment with its component id and the callback of the host page that holds it.
package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    private String comId;
    private BaseFragmentCallBack callBack;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public BaseFragmentCallBack getBaseFragmentCallBack() {
        return callBack;
    }

    /** Set by the host page that shows this fragment. */
    public void setBaseFragmentCallBack(BaseFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /** What the fragment tells the host page. */
    public interface BaseFragmentCallBack {
        void onPageGoBack(Bundle data);

        void onSearchSuccess(Bundle data);

        void updatePageEntity(BaseFragmentEntity entity);

        void requestPageScrollable(boolean scrollable);
    }
}

// Stand-in for the host page stack's ComBasePage (com.baidu.mapframework.app.fpstack): a component's
// full page; its view is made by onCreatePageContent, then onFindViews.
package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ComBasePage extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreatePageContent(inflater, container, savedInstanceState);
        onFindViews(view);
        return view;
    }

    protected abstract View onCreatePageContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onFindViews(View rootView) {
    }

    /** Closes this page. */
    public void goBack() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}

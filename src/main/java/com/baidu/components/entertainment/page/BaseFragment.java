/*
 * Builds a page's root view once and keeps it across view destruction: the first onCreateView that
 * gets a view runs createView, initView and setupView in that order, and later calls return the
 * cached view. onDestroyView detaches that view from its parent so it can be attached again.
 * updateStatus stores the scroll status and dispatches to overridable hooks, while the remaining
 * helpers forward to the fragment callback.
 */
package com.baidu.components.entertainment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.EntertainmentEntity;
import com.baidu.components.zhi.ComLogger;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.app.fpstack.BaseFragmentEntity;
import com.baidu.mapframework.widget.PageScrollStatus;

public abstract class BaseFragment extends com.baidu.mapframework.app.fpstack.BaseFragment {

    protected View rootView;
    protected PageScrollStatus pageScrollStatus = PageScrollStatus.NULL;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup root,
                             @Nullable Bundle savedInstanceState) {
        // A null from createView leaves rootView null, so the next onCreateView tries again;
        // initView and setupView run only on a view that is being cached.
        if (rootView == null) {
            View view = createView(ApiProvider.getResourceApi(), root);
            if (view != null) {
                rootView = view;
                initView(ApiProvider.getResourceApi(), view);
                Bundle arguments = getArguments();
                // Missing arguments become an empty Bundle, so setupView always receives a
                // non-null Bundle.
                setupView(ApiProvider.getResourceApi(), view,
                        arguments == null ? new Bundle() : arguments);
            }
        }

        return rootView;
    }

    /**
     * Initialize root view
     */
    protected abstract View createView(@NonNull ComResourceApi resourceApi, @Nullable ViewGroup root);

    /**
     * Initialize view components
     */
    protected abstract void initView(@NonNull ComResourceApi resourceApi, @NonNull View rootView);

    /**
     * Setup view's settings
     */
    protected abstract void setupView(@NonNull ComResourceApi resourceApi, @NonNull View rootView,
                             @NonNull Bundle arguments);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            // An Android view that still has a parent cannot be added to another one, so detaching
            // here lets the cached rootView be returned again from the next onCreateView.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    /**
     * Only usable after onCreateView has set rootView; before that rootView is null.
     */
    protected final <T extends View> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    /**
     * The status is stored even when no view exists yet, but the hooks run only once rootView is
     * set. onStatusUpdated always runs first, then exactly one hook: TOP and MID go to their own
     * hooks, every other value, NULL included, goes to onBottomStatus.
     */
    public void updateStatus(PageScrollStatus oldStatus, PageScrollStatus pageScrollStatus) {
        ComLogger.debug(EntertainmentEntity.TAG, "updateStatus() pageScrollStatus %s", pageScrollStatus);
        this.pageScrollStatus = pageScrollStatus;
        if (rootView != null) {
            onStatusUpdated();
            switch (pageScrollStatus) {
                case TOP:
                    onTopStatus();
                    break;
                case MID:
                    onMidStatus();
                    break;
                default:
                    onBottomStatus();
                    break;
            }
        }
    }

    protected void onStatusUpdated() {
    }

    protected void onTopStatus() {
    }

    protected void onMidStatus() {
    }

    protected void onBottomStatus() {
    }

    /**
     * Nothing happens
     */
    public void onStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt) {

    }

    public void onScroll(final int s) {

    }

    /**
     * Passes null as the page-back data to the fragment callback.
     */
    public void onPageBack() {
        getBaseFragmentCallBack().onPageGoBack(null);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void setIsNavigateBack(boolean isNavigateBack) {

    }

    protected void handleSearchSuccess(@Nullable Bundle data) {
        getBaseFragmentCallBack().onSearchSuccess(data);
    }

    protected void setPageTitle(String title, int totalNums) {
        getBaseFragmentCallBack().updatePageEntity(new BaseFragmentEntity(title, totalNums));
    }
}

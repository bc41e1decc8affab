/*
 * Renders a list footer row from a state code: bind reads the item's state and toggles an outer
 * container, a loading view and an idle-more view. The two inner views may start as ViewStubCompat
 * stubs and are inflated on first use, after which the fields hold the inflated views. create
 * inflates the row layout through the resource API, and isStateViewType recognises the view type
 * code this row uses.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.components.entertainment.view.ViewStubCompat;
import com.baidu.mapframework.api2.ComResourceApi;

import map.android.baidu.entertainment.R;

public class StateViewHolder extends ViewHolder<StateViewHolder.StateItem> {
    private View loadingView;
    private View idleMoreView;
    private View stateContainer;

    private boolean loadingEnabled = true;
    private boolean idleMoreEnabled = true;

    /**
     * Only view type 5 matches; every other code returns false.
     */
    public static boolean isStateViewType(int viewType) {
        return 5 == viewType;
    }

    @NonNull
    public static StateViewHolder create(ComResourceApi resourceApi, ViewGroup group) {
        View view = resourceApi.inflate(R.layout.view_state_item, group, false);
        return new StateViewHolder(view);
    }

    /**
     * The views are looked up once here; the two stub fields are later replaced by their inflated
     * views.
     */
    public StateViewHolder(View view) {
        super(view);
        loadingView = findView(R.id.vs_loading);
        idleMoreView = findView(R.id.vs_idle_more);
        stateContainer = findView(R.id.state_container);
    }

    public interface StateItem extends ListAdapter.ViewItem {
        void setState(int newState);
        int getState();
    }

    /**
     * Returns this so the call can be chained after create(); when disabled, setIdleMoreVisible
     * returns at once, so the idle-more stub is never inflated or changed.
     */
    public StateViewHolder setIdleMoreEnabled(boolean enable) {
        idleMoreEnabled = enable;
        return this;
    }

    @Override
    public void bind(@NonNull StateItem item, int position) {
        super.bind(item, position);

        // 0: loading, 1: idle with more to load, anything else: hidden
        switch (item.getState()) {
            case 0:
                setStateContainerVisible(true);
                setLoadingVisible(true);
                // Hiding still inflates the idle-more stub on the first call, because
                // setIdleMoreVisible inflates before it applies the visibility.
                setIdleMoreVisible(false);
                break;
            case 1:
                setStateContainerVisible(true);
                setIdleMoreVisible(true);
                setLoadingVisible(false);
                break;
            // Any code other than 0 and 1, such as 2, hides only the container; the inner views
            // keep whatever visibility they had before.
            default:
                setStateContainerVisible(false);
                break;
        }
    }

    private void setStateContainerVisible(boolean visible) {
        int currentVisibility = stateContainer.getVisibility();
        // Skips the write when the container already matches; a container that is INVISIBLE and
        // asked to hide is still set to GONE.
        if ((visible && currentVisibility == View.VISIBLE) || (!visible && currentVisibility == View.GONE)) {
            return;
        }
        stateContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLoadingVisible(boolean visible) {
        if (!loadingEnabled) {
            return;
        }

        // The first call inflates the stub with the resource API's inflater and keeps the inflated
        // view in the field, so the instanceof test fails on later calls and inflation happens
        // once.
        if (loadingView instanceof ViewStubCompat) {
            ((ViewStubCompat) loadingView)
                    .setLayoutInflater(ApiProvider.getResourceApi().getInflater());
            loadingView = ((ViewStubCompat) loadingView).inflate();
        }
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setIdleMoreVisible(boolean visible) {
        if (!idleMoreEnabled) {
            return;
        }

        if (idleMoreView instanceof ViewStubCompat) {
            ((ViewStubCompat) idleMoreView)
                    .setLayoutInflater(ApiProvider.getResourceApi().getInflater());
            idleMoreView = ((ViewStubCompat) idleMoreView).inflate();
        }
        idleMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}

// Stand-in for the host app's place filter bar (com.baidu.mapframework.place.widget): a bar whose
// tap opens two choices; "全城" runs the wrapper's oneSearch (forceSearch for a forced search),
// "附近" its areaSearch around the state's centre (else the location) and radius; the choice is
// written into the state's tmpBundle.
package com.baidu.mapframework.place.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.ComMapApi;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.HashMap;

public class ComPlaceFilter extends LinearLayout {
    public StateHolder mStateHolder = new StateHolder();
    private ComPlaceFilterSearchWrapper searchWrapper;
    private ComPlaceFilterListener listener;
    private final TextView bar;
    private final LinearLayout choices;

    public ComPlaceFilter(Context context, AttributeSet attrs, String from, String comId) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bar = new TextView(context);
        bar.setPadding(24, 16, 24, 16);
        bar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choices.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.pressedDialogShowing(true);
                }
            }
        });
        addView(bar);
        choices = new LinearLayout(context);
        choices.setVisibility(GONE);
        addView(choices);
        addChoice("全城", false);
        addChoice("附近", true);
    }

    private void addChoice(String text, final boolean nearby) {
        TextView choice = new TextView(getContext());
        choice.setText(text);
        choice.setPadding(24, 16, 24, 16);
        choice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterViews();
                search(nearby);
            }
        });
        choices.addView(choice);
    }

    /** The choice goes into the bundle that the page parses the new result with (tmpBundle). */
    private void search(boolean nearby) {
        StateHolder s = mStateHolder;
        s.tmpBundle = s.searchBundle == null ? new Bundle() : new Bundle(s.searchBundle);
        s.tmpBundle.putBoolean("is_nearby_search", nearby);
        ComMapApi map = ComAPIManager.getComAPIManager().getMapApi();
        int city = map.getMapCenterCity();
        int level = (int) map.getMapLevel();
        if (nearby) {
            boolean hasCenter = s.centerX != 0 || s.centerY != 0;
            int x = hasCenter ? s.centerX : s.locX;
            int y = hasCenter ? s.centerY : s.locY;
            int r = s.radius > 0 ? s.radius : 1000;
            searchWrapper.areaSearch(s.curKey, city, 0, level, new MapBound(x - r, y - r, x + r, y + r),
                    map.getMapBound(), new Point(x, y), new HashMap<String, Object>());
        } else if (s.isForceSearch) {
            searchWrapper.forceSearch(s.curKey, city, 0, map.getMapBound(), level,
                    new Point(s.locX, s.locY), new HashMap<String, Object>());
        } else {
            searchWrapper.oneSearch(s.curKey, String.valueOf(city), 0, map.getMapBound(), level,
                    new Point(s.locX, s.locY), new HashMap<String, Object>());
        }
    }

    public void setSearchWrapper(ComPlaceFilterSearchWrapper searchWrapper) {
        this.searchWrapper = searchWrapper;
    }

    public void setComPlaceFilterListener(ComPlaceFilterListener listener) {
        this.listener = listener;
    }

    public boolean isPlaceFilterShow() {
        return choices.getVisibility() == VISIBLE;
    }

    public void hideFilterViews() {
        choices.setVisibility(GONE);
        if (listener != null) {
            listener.pressedDialogShowing(false);
        }
    }

    /** True when the state holds a result with POIs, so the bar has something to filter. */
    public boolean initPlaceFilterUI() {
        return updateUI();
    }

    /** Shows the choice of the bundle's search: "附近" for an area search, else "全城". */
    public void initChooserValue(Bundle searchBundle) {
        bar.setText(searchBundle.getBoolean("is_nearby_search") ? "附近 ▾" : "全城 ▾");
    }

    /** Shows the choice of the state's last search. */
    public void updateChooserIndex() {
        bar.setText(mStateHolder.resultType == 21 ? "附近 ▾" : "全城 ▾");
    }

    public boolean updateUI() {
        PoiResult result = mStateHolder.poiResult;
        mStateHolder.isHasSpinnerFilter = result != null && result.getContentsCount() > 0;
        return mStateHolder.isHasSpinnerFilter;
    }

    public interface ComPlaceFilterListener {
        void pressedDialogShowing(boolean pressedDialogIsShowing);
    }

    /** The filter's view of the current search, filled by the page from its search bundle. */
    public static class StateHolder {
        public boolean isFromPb;
        public byte[] pbData;
        public int resultType;
        public PoiResult poiResult;
        public String placeType;
        public String bussinessType;
        public String bussinessId;
        public Bundle extBundle;
        public String bussinessWord;
        public String typeWord;
        public int locX;
        public int locY;
        public String searchFrom;
        public boolean isForceSearch;
        public boolean isMapBoundSearch;
        public int orgCenterX;
        public int orgCenterY;
        public boolean isNearBySearch;
        public int centerX;
        public int centerY;
        public String strNearbyType;
        public int radius;
        public String curKey;
        public String originKey;
        public int pageIndex;
        public int curCount;
        public int totalPoi;
        public int poiIndex;
        public int poiResultIndex;
        public boolean isAccFlags;
        public boolean isAccShowed;
        public Bundle searchBundle;
        public Bundle tmpBundle;
        public boolean isHasSpinnerFilter;
    }
}

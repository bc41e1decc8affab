/*
 * Gathers static helpers for the entertainment pages: lenient number parsing, dip-to-pixel and
 * height measurements, copying search parameters into a fragment Bundle, labelling the distance
 * from a search centre to a POI, and reading a text asset. getPoiDistance picks a centre point
 * from SearchState. calculateDistance then measures to the POI, and formatDistance turns the whole
 * number into a metre or kilometre label. The height helpers fall back from measured view values
 * to display metrics when a view has not been laid out or the context is not an Activity.
 */
package com.baidu.components.entertainment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.baidu.components.entertainment.data.SearchState;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comjni.tools.AppTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class EntertainmentUtils {

    /**
     * 将字符串转成float，失败时返回默认值
     */
    public static float parseFloatOr(String text, float defaultValue) {
        // Catching Throwable covers both a malformed string and a null one. For example, "3.5"
        // gives 3.5, while "abc" or null returns the default unchanged.
        try {
            defaultValue = Float.parseFloat(text);
        } catch (Throwable ignore) {

        }
        return defaultValue;
    }

    public static int parseIntOr(String text, int defaultValue) {
        try {
            // Same pattern for integers: "42" gives 42, while "4.2", an empty string, null or a
            // value beyond int range returns the default.
            defaultValue = Integer.parseInt(text);
        } catch (Throwable ignore) {

        }
        return defaultValue;
    }

    public static int getFiftyDip(Context context) {
        return dipToPx(50, context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(int dip, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 50 dip at density 2.75 is 137.5, plus 0.5 is 138.0, giving 138; at density 1.5
        // it gives 75.
        return (int) (0.5f + dip * getDensity(context));
    }

    public static int getDefaultBarHeight(Context context) {
        // 44 dip becomes 88 px at density 2 and 66 px at density 1.5.
        return dipToPx(44, context);
    }

    /**
     * 获取除去状态栏的高度
     */
    public static int getContentHeight(@NonNull Context context) {
        int contentH = 0;
        // The content view's height is tried first because it already excludes the status bar.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            View content = window.getDecorView()
                    .findViewById(android.R.id.content);
            if (content != null) {
                contentH = content.getHeight();
            }
        }
        // A view that has not been laid out reports 0, and a non-Activity context never sets a
        // value. Both cases fall back to screen height minus status bar height.
        if (contentH <= 0) {
            contentH = getScreenHeight(context) - getStatusBarHeight(context);
        }
        return contentH;
    }

    /**
     * 获取包含状态栏的屏幕高度
     */
    public static int getScreenHeight(@NonNull Context context) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        return display.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        if (context instanceof Activity) {
            Rect rectangle = new Rect();
            Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // The top of the visible frame is where content starts below the status bar; it reads
            // 0 before the window is laid out.
            height = rectangle.top;
        }
        if (height <= 0) {
            float density = context.getResources().getDisplayMetrics().density;
            // The fallback is 25 dip rounded up: density 1.5 gives ceil(37.5) = 38, and density 3
            // gives 75.
            height = (int) Math.ceil(25 * density);
        }
        return height;
    }

    /**
     * 将暴露给page的参数构造成page可用的参数
     */
    public static Bundle buildPoiSearchArgs(ComParams params) {
        Bundle args = new Bundle();
        // Each key is copied only when present, under the same name, so a missing key leaves the
        // reader with the Bundle default. A present value must already have the cast type: a wrong
        // type throws ClassCastException, and a null under an int or boolean key throws
        // NullPointerException on unboxing.
        if (params.containsParameter("search_key")) {
            String searchKey = (String) params.getBaseParameter("search_key");
            args.putString("search_key", searchKey);
        }
        if (params.containsParameter("place_name")) {
            String placeName = (String) params.getBaseParameter("place_name");
            args.putString("place_name", placeName);
        }
        if (params.containsParameter("page_index")) {
            int pageIndex = (Integer) params.getBaseParameter("page_index");
            args.putInt("page_index", pageIndex);
        }
        if (params.containsParameter("search_type")) {
            int searchType = (Integer) params.getBaseParameter("search_type");
            args.putInt("search_type", searchType);
        }
        if (params.containsParameter("result_key")) {
            int resultKey = (Integer) params.getBaseParameter("result_key");
            args.putInt("result_key", resultKey);
        }
        if (params.containsParameter("left_bottom_pt_x")) {
            int leftBottomPtX = (Integer) params.getBaseParameter("left_bottom_pt_x");
            args.putInt("left_bottom_pt_x", leftBottomPtX);
        }
        if (params.containsParameter("left_bottom_pt_y")) {
            int leftBottomPtY = (Integer) params.getBaseParameter("left_bottom_pt_y");
            args.putInt("left_bottom_pt_y", leftBottomPtY);
        }
        if (params.containsParameter("right_top_pt_x")) {
            int rightTopPtX = (Integer) params.getBaseParameter("right_top_pt_x");
            args.putInt("right_top_pt_x", rightTopPtX);
        }
        if (params.containsParameter("right_top_pt_y")) {
            int rightTopPtY = (Integer) params.getBaseParameter("right_top_pt_y");
            args.putInt("right_top_pt_y", rightTopPtY);
        }
        if (params.containsParameter("map_level")) {
            int mapLevel = (Integer) params.getBaseParameter("map_level");
            args.putInt("map_level", mapLevel);
        }
        if (params.containsParameter("center_pt_x")) {
            int centerPtX = (Integer) params.getBaseParameter("center_pt_x");
            args.putInt("center_pt_x", centerPtX);
        }
        if (params.containsParameter("center_pt_y")) {
            int centerPtY = (Integer) params.getBaseParameter("center_pt_y");
            args.putInt("center_pt_y", centerPtY);
        }
        if (params.containsParameter("loc_x")) {
            int locX = (Integer) params.getBaseParameter("loc_x");
            args.putInt("loc_x", locX);
        }
        if (params.containsParameter("loc_y")) {
            int locY = (Integer) params.getBaseParameter("loc_y");
            args.putInt("loc_y", locY);
        }
        if (params.containsParameter("search_radius")) {
            int searchRadius = (Integer) params.getBaseParameter("search_radius");
            args.putInt("search_radius", searchRadius);
        }
        if (params.containsParameter("distance_index")) {
            int distanceIndex = (Integer) params.getBaseParameter("distance_index");
            args.putInt("distance_index", distanceIndex);
        }

        if (params.containsParameter("sort_index")) {
            int sortIndex = (Integer) params.getBaseParameter("sort_index");
            args.putInt("sort_index", sortIndex);
        }
        if (params.containsParameter("type_index")) {
            int typeIndex = (Integer) params.getBaseParameter("type_index");
            args.putInt("type_index", typeIndex);
        }
        if (params.containsParameter("type_one_level_index")) {
            int typeOneLevelIndex = (Integer) params.getBaseParameter("type_one_level_index");
            args.putInt("type_one_level_index", typeOneLevelIndex);

        }
        if (params.containsParameter("type_two_level_index")) {
            int typeTwoLevelIndex = (Integer) params.getBaseParameter("type_two_level_index");
            args.putInt("type_two_level_index", typeTwoLevelIndex);
        }
        if (params.containsParameter("scope_one_level_index")) {
            int scopeOneLevelIndex = (Integer) params.getBaseParameter("scope_one_level_index");
            args.putInt("scope_one_level_index", scopeOneLevelIndex);

        }
        if (params.containsParameter("scope_two_level_index")) {
            int scopeTwoLevelIndex = (Integer) params.getBaseParameter("scope_two_level_index");
            args.putInt("scope_two_level_index", scopeTwoLevelIndex);

        }
        if (params.containsParameter("OriginKey")) {
            String originKey = (String) params.getBaseParameter("OriginKey");
            args.putString("OriginKey", originKey);
        }
        if (params.containsParameter("nearby_name")) {
            String nearbyName = (String) params.getBaseParameter("nearby_name");
            args.putString("nearby_name", nearbyName);
        }
        if (params.containsParameter("search_from")) {
            String searchFrom = (String) params.getBaseParameter("search_from");
            args.putString("search_from", searchFrom);
        }
        if (params.containsParameter("save_state")) {
            boolean saveState = (Boolean) params.getBaseParameter("save_state");
            args.putBoolean("save_state", saveState);
        }
        if (params.containsParameter("is_nearby_search")) {
            boolean isNearbySearch = (Boolean) params.getBaseParameter("is_nearby_search");
            args.putBoolean("is_nearby_search", isNearbySearch);
        }
        if (params.containsParameter("acc_flag")) {
            int accFlag = (Integer) params.getBaseParameter("acc_flag");
            args.putInt("acc_flag", accFlag);

        }
        if (params.containsParameter("is_force_search")) {
            boolean isForceSearch = (Boolean) params.getBaseParameter("is_force_search");
            args.putBoolean("is_force_search", isForceSearch);

        }
        // The serialized result bytes travel as a raw array; all other entries are strings, ints
        // or booleans.
        if (params.containsParameter("pb_data")) {
            byte[] pbData = (byte[]) params.getBaseParameter("pb_data");
            args.putByteArray("pb_data", pbData);

        }
        if (params.containsParameter("scope_string")) {
            String scopeString = (String) params.getBaseParameter("scope_string");
            args.putString("scope_string", scopeString);

        }
        return args;
    }

    /**
     * 计算poi与中心点的距离文本，无法计算时返回空串
     */
    public static String getPoiDistance(SearchState state, PoiResult poiResult, PoiResult.Contents poi) {
        // Starts as the empty string, so every path that cannot use a centre returns "".
        String strDistance = "";
        Point centerP = new Point();
        // Search type 21 takes its centre straight from the state and skips the city check of the
        // other branch.
        if (state.searchType == 21) {
            // A map-bound search measures from the original map centre; otherwise it measures from
            // the last stored longitude and latitude.
            if (state.isMapBoundSearch) {
                centerP.setIntX(state.orgCenterX);
                centerP.setIntY(state.orgCenterY);

            } else {
                centerP.setIntX(state.lastLongitudeE6);
                centerP.setIntY(state.lastLatitudeE6);
            }
            // The POI geometry is turned into a point by PBConvertUtil.decryptPoint before
            // measuring.
            Point end = PBConvertUtil.decryptPoint(poi.getGeo());
            strDistance = calculateDistance(centerP, end);
        } else {

            centerP.setIntX(state.longitudeE6);
            centerP.setIntY(state.latitudeE6);
            // Queried on every call; ApiProvider caches the location API object, not the city id.
            int currentCityId =
                    ApiProvider.getLocationApi2().getLocationCityId();
            // A distance is shown only when a result is present, its current city code equals the
            // located city id, and neither centre coordinate is -1. A null poiResult therefore
            // yields "".
            if (poiResult != null && poiResult.hasCurrentCity()
                    && poiResult.getCurrentCity().getCode() == currentCityId) {
                if (centerP.getIntX() != -1 && centerP.getIntY() != -1) {
                    Point end = PBConvertUtil.decryptPoint(poi.getGeo());

                    strDistance = calculateDistance(centerP, end);
                }
            }

        }
        return strDistance;
    }

    private static String calculateDistance(Point point, Point end) {
        String strDistance;
        // A point at (0, 0) at either end yields "" instead of a distance.
        if ((point.getIntX() == 0 && point.getIntY() == 0) || (end.getIntX() == 0 && end.getIntY() == 0)) {
            strDistance = "";
        } else {
            double fDistance =
                    AppTools.getDistanceByMc(point, end);
            // The fractional part is dropped, so 999.9 becomes 999 before formatting.
            int nDistance = (int) fDistance;
            strDistance = formatDistance(nDistance);
        }
        return strDistance;
    }

    private static String formatDistance(int nDistance) {
        String strDistance;

        // Values below 1,000 are labelled in metres and larger ones in kilometres. For example, 87
        // gives 87米, and 457 is cut to the tens as 450米. 3000 gives 3千米, and 2345 gives 2.3千米 with
        // the decimal truncated, not rounded.
        if (nDistance < 100) {
            strDistance = String.format("%d米", nDistance);
        } else if (nDistance < 1000) {
            strDistance = String.format("%d米", (nDistance / 10) * 10);
        } else if (nDistance < 10000) {
            // Exact thousands drop the decimal, so 3000 shows as 3千米 rather than 3.0千米; 9999 shows
            // as 9.9千米.
            if (nDistance % 1000 == 0) {
                strDistance = String.format(
                        "%d千米", nDistance / 1000);
            } else {
                strDistance = String.format(
                        "%d.%d千米",
                        nDistance / 1000,
                        (nDistance % 1000) / 100);
            }
        } else {
            // From 10,000 on, only whole kilometres are shown, so 10,999 still reads 10千米.
            strDistance = String.format("%d千米", nDistance / 1000);
        }
        return strDistance;
    }


    public static GeoPoint toGeoPoint(Point point){
        // The Y coordinate is passed as the first GeoPoint argument and X as the second.
        return new GeoPoint(point.getDoubleY(), point.getDoubleX());
    }

    //读取asset目录下的文件
    public static String readAssetText(Resources res, String path) throws IOException {
        // If open throws, the exception propagates before the try block, with nothing opened to
        // close.
        final InputStream is = res.getAssets().open(path);
        final Writer writer = new StringWriter();
        final char[] buffer = new char[1024];
        try {
            // The reader wraps the stream and decodes it as UTF-8. Closing the stream in finally
            // releases the asset even when a read throws.
            final Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            // Reads up to 1,024 chars per pass until read returns -1; an empty asset yields "".
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        return writer.toString();
    }
}

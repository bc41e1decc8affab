/*
 * Stands up a Robolectric FragmentActivity as the host, loads a city, a location and a map view
 * from a JSON data file into the location and map APIs, and registers the channel entity, two ad
 * entities and a recording main map with the component manager. A test builds a Host, calls
 * dispatch with a target, then calls settle so background loaders and the main looper finish
 * before it reads the screen through list, rows and texts. The inner MainMap and Told write into
 * the shared dispatches, told and listPage fields, which tests read afterwards. The constructor
 * must run before any dispatch, since it does all the registering.
 */
package com.baidu.components.entertainment.example;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.components.entertainment.EntertainmentEntity;
import com.baidu.components.zhi.widget.AutoScrollViewPager;
import com.baidu.mapframework.advertctrl.AdvertCtrlEntity;
import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.ComNewSearchApi;
import com.baidu.mapframework.api2.LocData;
import com.baidu.mapframework.app.fpstack.BaseFragment;
import com.baidu.mapframework.app.fpstack.BaseFragmentEntity;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.manager.IComponentManager;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host map app around the leisure channel component: its activity, its map and location
 * (from the data file that the setting entertainment.data names), the components it registers, and
 * its main map, which opens the POI list page that the channel hands it.
 */
public class Host {
    /**
     * Serves both as the key the entity is registered under and as its token name, so requests
     * built with it reach entity.
     */
    public static final String COM_ID = "map.android.baidu.entertainment";

    public final FragmentActivity activity;
    /**
     * Registered under COM_ID in the constructor; MainMap also calls it directly to build the list
     * page.
     */
    public final EntertainmentEntity entity = new EntertainmentEntity();
    /** What reached the host's main map, in order. */
    public final List<ComParams> dispatches = new ArrayList<>();
    /** What the pages told the host, in order. */
    public final List<String> told = new ArrayList<>();
    /** The list page the host opened last, or null. */
    public Fragment listPage;

    public Host() {
        // setup() takes the activity through its lifecycle up to resumed, so fragments can be
        // committed into its content view.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComAPIManager.getComAPIManager().attach(activity);
        JSONObject data = ComNewSearchApi.readData();
        // optJSONObject answers null for a missing key, so a data file without city, location,
        // map, map.center or map.bound makes this constructor throw a NullPointerException. The
        // one city id feeds both setLocation and setMap.
        int city = data.optJSONObject("city").optInt("id");
        JSONObject location = data.optJSONObject("location");
        // Here and for the map centre below, the data's y value is passed before its x value.
        ComAPIManager.getComAPIManager().getLocationApi().setLocation(city,
                new LocData(location.optDouble("y"), location.optDouble("x")));
        JSONObject map = data.optJSONObject("map");
        // The bound array is read by index 0 to 3; a missing or non-numeric entry becomes 0
        // through optInt.
        JSONArray bound = map.optJSONArray("bound");
        ComAPIManager.getComAPIManager().getMapApi().setMap(city,
                new GeoPoint(map.optJSONObject("center").optDouble("y"), map.optJSONObject("center").optDouble("x")),
                (float) map.optDouble("level"),
                new MapBound(bound.optInt(0), bound.optInt(1), bound.optInt(2), bound.optInt(3)));

        // Everything is registered before the token is set and before any dispatch; the channel's
        // own dispatches reach the host through the name mainmap.
        IComponentManager manager = ComponentManager.getComponentManager();
        manager.register(COM_ID, entity);
        manager.register(com.baidu.mapframework.place.AdsEntity.NAME, new com.baidu.mapframework.place.AdsEntity());
        manager.register(AdvertCtrlEntity.NAME, new AdvertCtrlEntity());
        manager.register("mainmap", new MainMap());
        entity.setComToken(new ComToken(COM_ID));
    }

    /** Dispatches target to the component, as the host does. */
    public boolean dispatch(String target) throws ComException {
        // Wraps target in a DISPATCH request addressed to COM_ID and returns the manager's answer;
        // an unknown target still answers true.
        ComRequest request = new DefaultComRequestFactory().newComRequest(COM_ID, "DISPATCH");
        request.setParams(new ComBaseParams().setTargetParameter(target));
        return ComponentManager.getComponentManager().dispatch(request);
    }

    /** Lets the background loaders finish, then runs the main looper for ms of time. */
    public void settle(long ms) {
        // The cast holds because the AsyncTask pool is a ThreadPoolExecutor; the settings below
        // change that shared pool for every later user in the process.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // No idle worker may take a task unseen: each task gets a new worker, gone once it is done.
        pool.setCorePoolSize(0);
        // With no core threads and a 1 ms keep-alive, an idle worker dies almost at once, so a
        // pool size of zero means no loader is still running.
        pool.setKeepAliveTime(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Repeats because running the looper can start new loaders: a result delivered on the main
        // thread that asks for the next page puts a worker back in the pool, and the loop goes
        // round again until a looper pass starts none.
        do {
            while (pool.getPoolSize() > 0) {
                // Spins with no time limit, so a loader that never returns keeps settle from
                // returning.
                Thread.yield();
            }
            // idleFor moves the scheduler clock forward by ms and runs every main-thread message
            // due by then; a post delayed longer than ms stays pending, which is why the banner
            // check settles for 2000.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        } while (pool.getPoolSize() > 0);
    }

    /** The list of the page shown now. */
    public ListView list() {
        // Searches the whole activity, so it finds the list of whichever page is on top and
        // answers null once no page shows one.
        return (ListView) activity.findViewById(map.android.baidu.entertainment.R.id.list);
    }

    /** Each laid out row of list, as the texts (and ratings) it shows. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Reads only the children the list has laid out, not every adapter position; rows off
        // screen need the adapter's getView.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The texts (and ratings) that view shows. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString().trim();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view adds nothing, nor do its children, so a FlagView or TagView with
        // nothing to show leaves no trace in the row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The specific cases come before ViewGroup, so a pager that is itself a view group is
        // summed up as a banner count instead of being walked page by page.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof RatingBar) {
            // getRating is a float, so a rating of 3 prints as ★3.0.
            out.append('★').append(((RatingBar) view).getRating()).append(' ');
        } else if (view instanceof AutoScrollViewPager) {
            // Shows only the adapter's count, so two banners read as [banner 2] whatever page is
            // current.
            out.append("[banner ").append(((AutoScrollViewPager) view).getAdapter().getCount()).append("] ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The host's main map: records each dispatch; a POI list opens the component's list page. */
    class MainMap extends ComEntity {
        @Override
        public boolean handleDispatch(ComRequest request) {
            ComParams params = request.getParams();
            dispatches.add(params);
            System.out.println("mainmap <- " + params.getTargetParameter() + " " + printable(params.getBaseParameters()));
            // Only a POI list target opens a page: its parameters are copied whole into new params
            // whose target is list, so the page gets the search key, type and result bytes.
            if ("poi_list_page".equals(params.getTargetParameter())) {
                ComBaseParams listParams = new ComBaseParams();
                listParams.setTargetParameter("list");
                for (Map.Entry<String, Object> entry : params.getBaseParameters().entrySet()) {
                    listParams.putBaseParameter(entry.getKey(), entry.getValue());
                }
                BaseFragment page = (BaseFragment) entity.handleCreateObject(listParams);
                // The callback is set before the commit so the page's first reports already land
                // in told.
                page.setBaseFragmentCallBack(new Told());
                listPage = page;
                // The page replaces the content view and goes on the back stack, so back returns
                // to the channel page; the commit runs later on the main looper, which is why
                // tests settle afterwards.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, page).addToBackStack(null).commit();
            }
            return true;
        }
    }

    /**
     * Prints byte arrays by length, so a 1200-byte result shows as pb_data=1200 bytes; every
     * entry, the last included, ends with a comma and a space.
     */
    private static String printable(Map<String, Object> params) {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            out.append(entry.getKey()).append('=')
                    .append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value).append(", ");
        }
        return out.append('}').toString();
    }

    /** The host page around the list page: prints and records what the page tells it. */
    class Told implements BaseFragment.BaseFragmentCallBack {
        private void tell(String what) {
            told.add(what);
            System.out.println("host <- " + what);
        }

        @Override
        public void onPageGoBack(Bundle data) {
            tell("go back");
        }

        @Override
        public void onSearchSuccess(Bundle data) {
            // Null data is reported as a next-page load; otherwise the search key and numeric
            // search type are shown.
            tell("search success " + (data == null ? "(next page)" : data.getString("search_key") + " " + data.getInt("search_type")));
        }

        @Override
        public void updatePageEntity(BaseFragmentEntity entity) {
            tell("title " + entity.title + " (" + entity.total + ")");
        }

        @Override
        public void requestPageScrollable(boolean scrollable) {
            tell("scrollable " + scrollable);
        }
    }
}

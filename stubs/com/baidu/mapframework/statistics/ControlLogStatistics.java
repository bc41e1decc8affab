// Stand-in for the host app's statistics log (com.baidu.mapframework.statistics): each log with the
// args added before it goes to logcat.
package com.baidu.mapframework.statistics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ControlLogStatistics {
    public static final String TAG = "ControlLog";
    private static final ControlLogStatistics instance = new ControlLogStatistics();
    private final Map<String, Object> args = new LinkedHashMap<>();

    public static ControlLogStatistics getInstance() {
        return instance;
    }

    public synchronized void addArg(String key, Object value) {
        args.put(key, value);
    }

    public synchronized void addLog(String name) {
        Log.i(TAG, name + " " + args);
        args.clear();
    }
}

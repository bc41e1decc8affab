// Stand-in for the host app's logger (com.baidu.components.zhi): printf-style messages written to android.util.Log.
package com.baidu.components.zhi;

import android.util.Log;

import java.util.IllegalFormatException;

public final class ComLogger {
    private static final String PREFIX = "Ent.";

    private ComLogger() {
    }

    /** Builds a log tag for a component name. */
    public static String makeTag(String name) {
        return PREFIX + name;
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, message(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, message(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, message(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, message(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, message(format, args));
    }

    /** Formats only when arguments are given; a bad format falls back to the raw text. */
    private static String message(String format, Object[] args) {
        String text = String.valueOf(format);
        if (format == null || args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}

/*
 * Runs load on whatever thread runs the task, between a start and an end log line under logTag;
 * subclasses keep the fragment they load for.
 */
package com.baidu.components.entertainment.loader;

import android.support.v4.app.Fragment;

import com.baidu.components.zhi.ComLogger;

/**
 * Base for background loaders. run() logs around load().
 */
public abstract class LoadTask implements Runnable {
    protected final String logTag;
    protected final Fragment fragment;

    public LoadTask(String logTag, Fragment fragment) {
        this.logTag = logTag;
        this.fragment = fragment;
    }

    /**
     * Does the actual loading, on the thread that runs this task.
     */
    public abstract void load();

    @Override
    public void run() {
        ComLogger.log(logTag, "load start");
        // If load throws, the end line is never logged and the exception leaves run.
        load();
        ComLogger.log(logTag, "load end");
    }
}

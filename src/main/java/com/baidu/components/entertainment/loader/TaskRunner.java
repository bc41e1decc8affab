/*
 * Static helpers that hand Runnables to AsyncTask's shared executors. execute submits straight to
 * THREAD_POOL_EXECUTOR, so tasks run off the main thread and may overlap. A handler on the main
 * looper can also dispatch a Runnable carried in a message: what 1 goes to the thread pool and 2
 * to the serial executor.
 */
package com.baidu.components.entertainment.loader;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;

// 抽象的异步加载
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class TaskRunner<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private static final DispatchHandler handler = new DispatchHandler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        runOn(THREAD_POOL_EXECUTOR, runnable);
    }

    private static void runOn(Executor executor, Runnable runnable) {
        executor.execute(runnable);
    }

    // 主线程中的分发Handler，按消息类型选择执行器
    private static class DispatchHandler extends Handler {

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Runnable runnable = (Runnable) msg.obj;
            // Messages with any other what value are ignored.
            switch (msg.what) {
                case 1:
                    runOn(THREAD_POOL_EXECUTOR, runnable);
                    break;
                case 2:
                    runOn(SERIAL_EXECUTOR, runnable);
                    break;
            }
        }
    }
}

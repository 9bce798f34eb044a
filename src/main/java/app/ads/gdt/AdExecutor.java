/*
 * Moves adapter work onto the main looper. execute runs a task inline when the caller is already
 * on that looper and posts it otherwise. submit wraps a Callable in a FutureTask so that its
 * result can be read back. onTaskFinished only logs the name it is given.
 */
package app.ads.gdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import logging.AdLog;

/** Runs the adapter's work on the main thread. */
public final class AdExecutor {
    private AdExecutor() {}

    /** Always posts to the main looper, so the task runs after the caller returns. */
    public static void post(Runnable task) {
        // Each call makes a new Handler, but all of them share the main looper's queue, so posted
        // tasks run in posting order.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Runs at once when called on the main thread, else posts. */
    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /** The callable runs through {@link #execute}; its result comes through the future. */
    public static Future submit(Callable task) {
        FutureTask future = new FutureTask(task);
        // Called on the main thread, the future is already done on return and get() returns at
        // once; from another thread, get() blocks until the looper runs it.
        execute(future);
        return future;
    }

    public static void onTaskFinished(Context context, String name) {
        AdLog.d("task finished: " + name);
    }
}

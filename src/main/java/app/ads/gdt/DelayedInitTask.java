/*
 * Runs the splash wrapper's initAd with the captured context, type and flag, then reports this
 * class's name to AdExecutor.onTaskFinished.
 */
package app.ads.gdt;

import android.content.Context;

public final class DelayedInitTask implements Runnable {
    public final SplashAdWrapper owner;
    public final Context context;
    public final int type;
    public final boolean enabled;

    public DelayedInitTask(SplashAdWrapper owner, Context context, int type, boolean enabled) {
        this.owner = owner;
        this.context = context;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        owner.initAd(context, type, enabled);
        // Reached only after initAd returns normally; if initAd throws, the finish report is
        // skipped.
        AdExecutor.onTaskFinished(context, DelayedInitTask.class.getName());
    }
}

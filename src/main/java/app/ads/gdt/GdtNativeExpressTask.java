/*
 * One main-thread step on an ad's express view, chosen by kind.
 */
package app.ads.gdt;

import com.qq.e.ads.nativ.NativeExpressADView;

/** GdtNativeExpressAd's work on the main thread: 0 render, 1 teardown after destroy, 2 win notice. */
public final class GdtNativeExpressTask implements Runnable {
    public final GdtNativeExpressAd ad;
    public final int kind;

    public GdtNativeExpressTask(GdtNativeExpressAd ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The view is read once; after a teardown has cleared it, every kind returns here, so a
        // render or win notice after destroy does nothing.
        NativeExpressADView view = ad.expressAd;
        if (view == null) {
            return;
        }
        switch (kind) {
            case 0:
                view.render();
                return;
            case 1:
                view.destroy();
                // Clearing the field is what makes later tasks for this ad return early.
                ad.expressAd = null;
                return;
            default:
                // Any kind other than 0 and 1 lands here; the cast truncates, so a cpm of 42.7
                // sends 42.
                view.sendWinNotification((int) ad.getCpm());
        }
    }
}

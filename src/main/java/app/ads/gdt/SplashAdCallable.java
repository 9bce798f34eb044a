/*
 * Runs splash wrapper queries as a Callable chosen by kind: 0 reports ad state, 1 asks the ad for
 * its zoom-out bitmap, any other kind returns the request id.
 */
package app.ads.gdt;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.concurrent.Callable;

public final class SplashAdCallable implements Callable {
    public final int kind;
    public final SplashAdWrapper owner;

    public SplashAdCallable(SplashAdWrapper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    LiteAbstractAD ad = owner.ad;
                    // Needs three things for 2: an ad, a valid one, and a loader that has not
                    // already signalled failure; otherwise 4.
                    return ad != null && ad.isValid() && !owner.loader.hasNotifyFail() ? 2 : 4;
                }
            case 1:
                {
                    SplashAD ad = this.owner.ad;
                    if (ad != null) {
                        // The bitmap is requested but not kept, so kind 1 always returns null.
                        ad.getZoomOutBitmap();
                    }
                    return null;
                }
            default:
                return this.owner.getRequestId();
        }
    }
}

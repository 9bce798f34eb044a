/*
 * Wraps one GdtNativeExpressAd as a Callable so its request id can be read, for example through
 * AdExecutor.submit, whose future returns the id.
 */
package app.ads.gdt;

import java.util.concurrent.Callable;

/** Reads GdtNativeExpressAd's request id on the main thread. */
public final class GdtNativeExpressCallable implements Callable {
    public final GdtNativeExpressAd ad;
    public final int kind;

    public GdtNativeExpressCallable(GdtNativeExpressAd ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return ad.getRequestId();
    }
}

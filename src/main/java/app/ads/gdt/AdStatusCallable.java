/*
 * Wraps queries on a banner wrapper as a Callable: kind 0 yields its request id, any other kind
 * yields 2 when its ad exists and is valid, otherwise 4.
 */
package app.ads.gdt;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class AdStatusCallable implements Callable {
    public final int kind;
    public final BannerAdWrapper owner;

    public AdStatusCallable(BannerAdWrapper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return owner.getRequestId();
            default:
                LADI ad = owner.ad;
                // The null check runs first, so an unloaded ad gives 4 without calling isValid.
                return ad != null && ad.isValid() ? 2 : 4;
        }
    }
}

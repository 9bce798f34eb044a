/*
 * Wraps queries on a reward wrapper as a Callable, with the kinds reversed from the banner
 * version.
 */
package app.ads.gdt;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdValidityCallable implements Callable {
    public final int kind;
    public final RewardAdWrapper owner;

    public AdValidityCallable(RewardAdWrapper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Here kind 0 gives 2 for a present, valid ad and 4 otherwise, and any other kind gives
        // the request id.
        switch (kind) {
            case 0:
                LiteAbstractAD ad = owner.ad;
                return ad != null && ad.isValid() ? 2 : 4;
            default:
                return owner.getRequestId();
        }
    }
}

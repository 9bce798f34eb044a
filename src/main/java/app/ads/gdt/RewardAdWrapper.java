/*
 * Adds a fixed reward and accessors to the bridge of one reward ad. The ad is assigned after
 * construction, and getRequestId reads it at call time. getCallback and getAdLoader expose the
 * bridge's listener and loader, so callers can reach what this ad reports into.
 */
package app.ads.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.LiteAbstractAD;

import java.util.function.Function;

/** Bridge of one reward video ad, with the reward that the mediation set up for it. */
public final class RewardAdWrapper extends MediationBaseAdBridge {
    public LiteAbstractAD ad;
    public final Reward rewardAd;

    public RewardAdWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> callback,
            String rewardName, int rewardAmount) {
        super(loader, callback);
        // The reward is fixed at construction; the tests expect its amount and name back in the
        // reward event's array.
        this.rewardAd = new Reward(rewardName, rewardAmount);
    }

    /** The listener that the mediation handed in, kept by the bridge as mGMAd. */
    public Function<SparseArray<Object>, Object> getCallback() {
        // Null when the wrapper was built with a null callback, as several tests do.
        return mGMAd;
    }

    public MediationAdLoaderBaseFunction getAdLoader() {
        // The same loader that receives this ad's success, cache and failure notices.
        return loader;
    }

    /**
     * The same static helper the banner and splash wrappers use; ad is read at call time.
     */
    public String getRequestId() {
        return GdtNativeExpressAd.getRequestId(ad);
    }

    public static final class Reward {
        public final String rewardName;
        public final int rewardAmount;

        /**
         * Package-private, so only this package creates rewards.
         */
        Reward(String rewardName, int rewardAmount) {
            this.rewardName = rewardName;
            this.rewardAmount = rewardAmount;
        }
    }
}

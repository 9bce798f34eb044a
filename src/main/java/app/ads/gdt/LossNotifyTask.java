/*
 * Delivers a bidding-loss notice on whichever thread runs it: kind decides which wrapper class
 * target is cast to, and that wrapper's ad receives sendLossNotification with 0, the stored reason
 * and null.
 */
package app.ads.gdt;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;

public final class LossNotifyTask implements Runnable {
    public final int kind;
    public final AdnAdapterBaseFunction target;
    public final int reason;

    /**
     * Arguments come as target, reason, kind; GdtNativeExpressAd builds it with kind 0 for its own
     * loss path.
     */
    public LossNotifyTask(AdnAdapterBaseFunction target, int reason, int kind) {
        this.kind = kind;
        this.target = target;
        this.reason = reason;
    }

    // kind selects which wrapper type target is, so its ad gets the loss notification
    @Override
    public final void run() {
        // Kinds 0 to 9 name fixed classes and any other value, including negatives, is taken as a
        // splash wrapper, so a kind that does not match target's class fails with
        // ClassCastException when the task runs.
        switch (kind) {
            case 0:
                ((GdtNativeExpressAd) target).expressAd.sendLossNotification(0, reason, null);
                return;
            case 1:
                ((BannerAdWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            case 2:
                ((FeedAdWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            case 3:
                ((ExpressVideoWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            case 4:
                ((NativeAdWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            case 5:
                ((NativeAdItem) target).ad.sendLossNotification(0, reason, null);
                return;
            case 6:
                ((NativeAdItemWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            case 7:
                ((DrawAdWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            case 8:
                ((InterstitialAdWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            case 9:
                ((RewardAdWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
            default:
                ((SplashAdWrapper) target).ad.sendLossNotification(0, reason, null);
                return;
        }
    }
}

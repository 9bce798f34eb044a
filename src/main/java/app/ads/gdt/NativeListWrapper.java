/*
 * Final bundle of a loader with app and slot ids, set once. NativeAdWrapper and NativeAdItem take
 * its loader for their own bridges.
 */
package app.ads.gdt;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

/** The loader side of a native load: the mediation's loader and the ad's app and slot ids. */
public final class NativeListWrapper {
    public final MediationAdLoaderBaseFunction loader;
    public final String appId;
    public final String slotId;

    public NativeListWrapper(MediationAdLoaderBaseFunction loader, String appId, String slotId) {
        this.loader = loader;
        this.appId = appId;
        this.slotId = slotId;
    }
}

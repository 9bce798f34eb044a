/*
 * Holds a banner's LADI beside the loader and listener given to the bridge; the listener may be
 * null, and ad is assigned after construction.
 */
package app.ads.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.comm.pi.LADI;

import java.util.function.Function;

/** Bridge of one banner ad. */
public final class BannerAdWrapper extends MediationBaseAdBridge {
    public LADI ad;

    public BannerAdWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        super(loader, listener);
    }

    public String getRequestId() {
        // The same static helper the splash and reward wrappers use; ad is read at call time, so
        // assign it first.
        return GdtNativeExpressAd.getRequestId(ad);
    }
}

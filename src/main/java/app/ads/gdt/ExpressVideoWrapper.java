/*
 * Unlike the other wrappers, it builds on MediationNativeAd and holds a NativeExpressADView. The
 * loader and listener go to that base, and the view is assigned afterwards.
 */
package app.ads.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.function.Function;

/** Bridge of one express video ad. */
public final class ExpressVideoWrapper extends MediationNativeAd {
    public NativeExpressADView ad;

    public ExpressVideoWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        super(loader, listener);
    }
}

/*
 * Holds one native item's LADI beside the loader and listener given to the bridge; the caller
 * assigns ad after construction, and the listener may be null.
 */
package app.ads.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.comm.pi.LADI;

import java.util.function.Function;

/** Bridge of one native ad item. */
public final class NativeAdItemWrapper extends MediationBaseAdBridge {
    public LADI ad;

    public NativeAdItemWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        super(loader, listener);
    }
}

/*
 * Ties a banner's native ad to the NativeListWrapper it was loaded through; notified starts false.
 */
package app.ads.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.comm.pi.LADI;

import java.util.function.Function;

/** Bridge of one banner's native ad; notified is set once the loader has heard of the load. */
public final class NativeAdWrapper extends MediationBaseAdBridge {
    public final NativeListWrapper holder;
    public LADI ad;
    public boolean notified;

    public NativeAdWrapper(NativeListWrapper holder, Function<SparseArray<Object>, Object> listener) {
        // The bridge gets the holder's loader, so this banner's notices land in the loader read
        // through holder.loader.
        super(holder.loader, listener);
        this.holder = holder;
    }
}

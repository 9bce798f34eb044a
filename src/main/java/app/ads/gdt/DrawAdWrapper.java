/*
 * Holds a draw ad's LADI beside the loader and listener passed to the bridge; the caller assigns
 * ad after construction, and the listener may be null.
 */
package app.ads.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.comm.pi.LADI;

import java.util.function.Function;

/** Bridge of one draw ad. */
public final class DrawAdWrapper extends MediationBaseAdBridge {
    public LADI ad;

    public DrawAdWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        super(loader, listener);
    }
}

/*
 * Bridge of one splash ad whose SplashAD is created later by initAd. Its request id is read
 * through the shared static helper.
 */
package app.ads.gdt;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.splash.SplashAD;

import java.util.function.Function;

/** Bridge of one splash ad. */
public final class SplashAdWrapper extends MediationBaseAdBridge {
    public SplashAD ad;

    public SplashAdWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        super(loader, listener);
    }

    public String getRequestId() {
        // Reads ad at call time, so the id depends on initAd having run.
        return GdtNativeExpressAd.getRequestId(ad);
    }

    /** When enabled, creates the splash ad from the context; otherwise does nothing. */
    public void initAd(Context context, int type, boolean enabled) {
        // When disabled, any earlier ad, or null, stays in place; when enabled, any earlier ad is
        // replaced by a new one.
        if (enabled) {
            ad = new SplashAD(context);
        }
    }
}

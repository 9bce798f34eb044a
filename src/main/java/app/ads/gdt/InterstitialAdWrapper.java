/*
 * Pairs the loader and listener given to the bridge with a UnifiedInterstitialAD assigned
 * afterwards. The tests read cpm and imageMode from this wrapper once a receive event has run.
 */
package app.ads.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

/** Bridge of one interstitial ad. */
public final class InterstitialAdWrapper extends MediationBaseAdBridge {
    public UnifiedInterstitialAD ad;

    public InterstitialAdWrapper(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        super(loader, listener);
    }
}

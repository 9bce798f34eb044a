/*
 * Process-wide static map from each express view to the ad that owns it, keyed by the view object.
 */
package app.ads.gdt;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;

/** The live express views and their ads; GdtNativeExpressAd removes its view on destroy. */
public final class AdRegistry {
    public static final HashMap<NativeExpressADView, GdtNativeExpressAd> ads = new HashMap<>();
}

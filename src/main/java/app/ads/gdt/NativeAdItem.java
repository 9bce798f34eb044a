/*
 * Binds one NativeUnifiedADData from a list load to the list's loader. The app and slot ids are
 * passed in separately, not read from the list.
 */
package app.ads.gdt;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** Bridge of one ad of a native list. */
public final class NativeAdItem extends MediationBaseAdBridge {
    public final NativeUnifiedADData ad;
    public final String appId;
    public final String slotId;

    public NativeAdItem(NativeListWrapper list, NativeUnifiedADData data, String appId, String slotId) {
        // The item shares the list's loader but gets no listener.
        super(list.loader, null);
        this.ad = data;
        this.appId = appId;
        this.slotId = slotId;
    }
}

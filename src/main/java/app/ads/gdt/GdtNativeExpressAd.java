/*
 * Answers integer-keyed requests from the mediation layer for one native express ad view, reached
 * either as a ValueSet through call or as a SparseArray through applyFunction. The runOnMain flag
 * chooses whether render, win and loss notices and request-id reads are handed to AdExecutor as
 * small task objects or done on the calling thread. Destroy marks the ad, drops it from the shared
 * AdRegistry map and posts the final teardown to the main looper. Keys that do not return their
 * own value fall through to a type-based default.
 */
package app.ads.gdt;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeExpressAd extends MediationNativeAd {
    public NativeExpressADView expressAd;
    /**
     * Volatile so that a read through key 8120 on another thread sees the flag set by the destroy
     * key.
     */
    public volatile boolean destroyed;
    public AdRegistry adRegistry;
    /**
     * When true, work on expressAd is queued through AdExecutor instead of running on the calling
     * thread.
     */
    public boolean runOnMain;

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public final Object applyFunction(int key, SparseArray values, Class type) {
        if (key == 6083) {
            // render
            if (runOnMain) {
                AdExecutor.post(new GdtNativeExpressTask(this, 0));
            } else {
                NativeExpressADView view = expressAd;
                if (view != null) {
                    view.render();
                }
            }
        } else {
            if (key == 6081) {
                // Under server bidding the ad's own ECPM is written back as its bid price before
                // the view is handed out.
                if (isServerBidding()) {
                    NativeExpressADView view = expressAd;
                    view.setBidECPM(view.getECPM());
                }
                return expressAd;
            }
            if (key == 8135) {
                return Boolean.TRUE;
            }
            if (key == 8109) {
                // destroy
                destroyed = true;
                // If adRegistry is unset this throws after destroyed is already true, and the map
                // removal and teardown do not happen.
                Objects.requireNonNull(adRegistry);
                HashMap registry = AdRegistry.ads;
                if (registry != null) {
                    registry.remove(expressAd);
                }
                // Teardown is posted to the main looper, so it runs after this call has returned.
                new Handler(Looper.getMainLooper()).post(new GdtNativeExpressTask(this, 1));
            } else {
                if (key == 8120) {
                    return destroyed;
                }
                if (key == 8142) {
                    // bidding win
                    IBidding bidding = expressAd;
                    if (bidding != null) {
                        // Any exception, from queuing the task or from the direct call, is
                        // swallowed so a failed win notice never reaches the caller.
                        try {
                            if (runOnMain) {
                                AdExecutor.execute(new GdtNativeExpressTask(this, 2));
                            } else {
                                bidding.sendWinNotification((int) getCpm());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    String requestId = null;
                    if (key == 8144) {
                        // bidding loss
                        Map map = MediationValueUtil.objectValue(values.get(8006), Map.class, null);
                        if (map != null && expressAd != null) {
                            try {
                                int reason = LossReasonParser.parseLossReason(map.get("bidding_lose_reason"));
                                if (reason != -1) {
                                    if (runOnMain) {
                                        AdExecutor.execute(new LossNotifyTask(this, reason, 0));
                                    } else {
                                        // Every loss notice, here and in LossNotifyTask, passes 0
                                        // first and null last, with only the reason varying.
                                        expressAd.sendLossNotification(0, reason, null);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } else if (key == 8147) {
                        // request id, waiting at most 500 ms when fetched off the calling thread
                        if (runOnMain) {
                            Future future = AdExecutor.submit(new GdtNativeExpressCallable(this, 0));
                            try {
                                // Blocks at most 500 ms; on a timeout or any failure the trace is
                                // printed and null is returned.
                                requestId = (String) future.get(500L, TimeUnit.MILLISECONDS);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        } else {
                            requestId = getRequestId();
                        }
                        return requestId;
                    }
                }
            }
        }
        // Render, destroy, win, loss and unknown keys all end here, returning whatever
        // checkClassType gives for the requested type.
        return MediationValueUtil.checkClassType(type);
    }

    public final String getRequestId() {
        return getRequestId(expressAd);
    }

    /**
     * Returns null when there is no ad, no "request_id" extra, or any throwable while reading
     * it. Every wrapper's request id is read here.
     */
    static String getRequestId(LADI adData) {
        try {
            if (adData != null) {
                Object value = adData.getExtraInfo().get("request_id");
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (Throwable ignored) {}
        return null;
    }

    @Override
    public final Object call(int key, ValueSet set, Class type) {
        // Converting the ValueSet to a SparseArray lets both entry points share the single key
        // dispatch in applyFunction.
        return applyFunction(key, AdnAdapterValueSetBuilder.converToSparseArray(set), type);
    }

    public GdtNativeExpressAd(MediationAdLoaderBaseFunction loader, Function listener) {
        super(loader, listener);
    }
}

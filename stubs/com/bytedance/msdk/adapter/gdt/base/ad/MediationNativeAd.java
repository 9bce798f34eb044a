package com.bytedance.msdk.adapter.gdt.base.ad;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for the mediation SDK's native ad: records the video events it is told of. */
public abstract class MediationNativeAd extends MediationBaseAdBridge {
    public final List<String> videoEvents = new ArrayList<>();

    protected MediationNativeAd(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        super(loader, listener);
    }

    public void notifyOnVideoStart() {
        videoEvents.add("start");
    }

    public void notifyOnVideoPause() {
        videoEvents.add("pause");
    }

    public void notifyOnVideoComplete() {
        videoEvents.add("complete");
    }

    public void notifyOnVideoError(int code, String message) {
        videoEvents.add("error " + code + " " + message);
    }
}

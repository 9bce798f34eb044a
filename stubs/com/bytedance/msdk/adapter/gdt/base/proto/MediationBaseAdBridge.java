package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

import java.util.function.Function;

/**
 * Stand-in for the mediation SDK's ad bridge: keeps its loader, the host's listener (mGMAd) and the
 * price values it is set with. It answers no keys of its own.
 */
public abstract class MediationBaseAdBridge implements AdnAdapterBaseFunction {
    public final MediationAdLoaderBaseFunction loader;
    public Function<SparseArray<Object>, Object> mGMAd;
    private double cpm;
    public String levelTag;
    public String cpmLevel;
    public int imageMode;

    protected MediationBaseAdBridge(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> listener) {
        this.loader = loader;
        this.mGMAd = listener;
    }

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public Object applyFunction(int key, SparseArray values, Class type) {
        return null;
    }

    @Override
    public Object call(int key, ValueSet set, Class type) {
        return applyFunction(key, AdnAdapterValueSetBuilder.converToSparseArray(set), type);
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public double getCpm() {
        return cpm;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }

    public void setCpmLevel(String cpmLevel) {
        this.cpmLevel = cpmLevel;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public boolean isServerBidding() {
        return loader.isServerBidding();
    }
}

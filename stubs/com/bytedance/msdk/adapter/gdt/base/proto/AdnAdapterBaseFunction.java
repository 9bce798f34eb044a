package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

/** Stand-in for the mediation SDK's key protocol, through which the host queries an ad. */
public interface AdnAdapterBaseFunction {
    ValueSet values();

    Object applyFunction(int key, SparseArray values, Class type);

    Object call(int key, ValueSet set, Class type);
}

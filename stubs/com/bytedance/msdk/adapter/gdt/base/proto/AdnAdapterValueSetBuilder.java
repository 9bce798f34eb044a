package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

/** Stand-in for the mediation SDK's value-set helper. */
public final class AdnAdapterValueSetBuilder {
    private AdnAdapterValueSetBuilder() {}

    public static SparseArray<Object> converToSparseArray(ValueSet set) {
        SparseArray<Object> array = new SparseArray<>();
        for (Map.Entry<Integer, Object> entry : set.entries().entrySet()) {
            array.put(entry.getKey(), entry.getValue());
        }
        return array;
    }
}

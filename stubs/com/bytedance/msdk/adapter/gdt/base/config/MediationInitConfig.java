package com.bytedance.msdk.adapter.gdt.base.config;

import android.util.SparseArray;

import java.util.function.Function;

/** Stand-in for the mediation SDK's init config: the host's init callback. */
public class MediationInitConfig {
    public Function<SparseArray<Object>, Object> initCallback;
}

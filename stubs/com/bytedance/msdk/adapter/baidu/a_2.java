package com.bytedance.msdk.adapter.baidu;

import android.util.Log;
import android.util.SparseArray;

/** Stand-in for the mediation SDK's event helper. */
public final class a_2 {
    private a_2() {}

    /** Puts the event code under codeKey and the value type under typeKey. */
    public static void d(int code, SparseArray<Object> array, int codeKey, int typeKey, Class<?> type) {
        array.put(codeKey, code);
        array.put(typeKey, type);
    }

    public static void j(String prefix, Object value) {
        Log.d("a_2", prefix + value);
    }
}

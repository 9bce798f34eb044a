package com.bytedance.msdk.adapter.gdt.base.utils;

/** Stand-in for the mediation SDK's value helpers. */
public final class MediationValueUtil {
    private MediationValueUtil() {}

    /** The value when it is of the type, else the fallback. */
    public static <T> T objectValue(Object value, Class<T> type, T fallback) {
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    /** The default answer for the type: false, 0 or null. */
    public static Object checkClassType(Class type) {
        if (type == Boolean.class || type == boolean.class) {
            return false;
        }
        if (type == Integer.class || type == int.class) {
            return 0;
        }
        return null;
    }
}

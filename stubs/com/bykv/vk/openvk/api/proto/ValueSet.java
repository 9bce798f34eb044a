package com.bykv.vk.openvk.api.proto;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the mediation SDK's value set: the keyed values that the host passes to call. */
public final class ValueSet {
    private final Map<Integer, Object> entries = new HashMap<>();

    public ValueSet put(int key, Object value) {
        entries.put(key, value);
        return this;
    }

    public Map<Integer, Object> entries() {
        return entries;
    }
}

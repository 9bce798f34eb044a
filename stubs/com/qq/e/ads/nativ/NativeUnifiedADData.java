package com.qq.e.ads.nativ;

import com.qq.e.ads.LiteAbstractAD;

import java.util.Map;

/** Stand-in for the GDT ad SDK's native ad data. */
public class NativeUnifiedADData extends LiteAbstractAD {
    public NativeUnifiedADData(int ecpm, String ecpmLevel, Map<String, Object> extraInfo) {
        super(ecpm, ecpmLevel, extraInfo);
    }
}

package com.qq.e.ads.interstitial2;

import com.qq.e.ads.LiteAbstractAD;

import java.util.Map;

/** Stand-in for the GDT ad SDK's interstitial ad, with the pattern type it was built with. */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final int adPatternType;

    public UnifiedInterstitialAD(int ecpm, String ecpmLevel, Map<String, Object> extraInfo, int adPatternType) {
        super(ecpm, ecpmLevel, extraInfo);
        this.adPatternType = adPatternType;
    }

    public int getAdPatternType() {
        return adPatternType;
    }
}

package com.qq.e.ads.nativ;

import com.qq.e.ads.LiteAbstractAD;

import java.util.Map;

/** Stand-in for the GDT ad SDK's express ad view: render and destroy are recorded in notices. */
public class NativeExpressADView extends LiteAbstractAD {
    public NativeExpressADView(int ecpm, String ecpmLevel, Map<String, Object> extraInfo) {
        super(ecpm, ecpmLevel, extraInfo);
    }

    public void render() {
        notices.add("render");
    }

    public void destroy() {
        notices.add("destroy");
    }
}

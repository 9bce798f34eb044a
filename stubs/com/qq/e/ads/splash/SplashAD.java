package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Bitmap;

import com.qq.e.ads.LiteAbstractAD;

import java.util.HashMap;

/** Stand-in for the GDT ad SDK's splash ad: no price yet, empty extra info, no zoom-out bitmap. */
public class SplashAD extends LiteAbstractAD {
    public SplashAD(Context context) {
        super(-1, null, new HashMap<>());
    }

    public Bitmap getZoomOutBitmap() {
        notices.add("zoomOutBitmap");
        return null;
    }
}

package com.qq.e.comm.pi;

import java.util.Map;

/** Stand-in for the GDT ad SDK's loaded-ad data: validity, price, price level and extra info. */
public interface LADI extends IBidding {
    boolean isValid();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();
}

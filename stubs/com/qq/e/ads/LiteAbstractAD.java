package com.qq.e.ads;

import com.qq.e.comm.pi.LADI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GDT ad SDK's ad: answers with the values it was built with and records what it
 * is sent (bidding notices, and the calls of its subclasses) in {@link #notices}.
 */
public class LiteAbstractAD implements LADI {
    private final int ecpm;
    private final String ecpmLevel;
    private final Map<String, Object> extraInfo;
    public boolean valid = true;
    public final List<String> notices = new ArrayList<>();

    public LiteAbstractAD(int ecpm, String ecpmLevel, Map<String, Object> extraInfo) {
        this.ecpm = ecpm;
        this.ecpmLevel = ecpmLevel;
        this.extraInfo = extraInfo;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public String getECPMLevel() {
        return ecpmLevel;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void sendWinNotification(int price) {
        notices.add("win " + price);
    }

    @Override
    public void sendLossNotification(int price, int reason, String winnerId) {
        notices.add("loss " + price + " " + reason + " " + winnerId);
    }

    @Override
    public void setBidECPM(int price) {
        notices.add("bid " + price);
    }
}

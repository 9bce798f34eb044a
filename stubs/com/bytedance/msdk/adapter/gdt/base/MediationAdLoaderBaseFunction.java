package com.bytedance.msdk.adapter.gdt.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the mediation SDK's loader: the host sets its bidding type, and it records the
 * success, failure and cache notices it gets, each as a list that starts with its name.
 */
public class MediationAdLoaderBaseFunction {
    public static final int CLIENT_BIDDING = 1;
    public static final int MULTI_BIDDING = 2;
    public static final int SERVER_BIDDING = 3;
    public int biddingType;
    public final List<List<Object>> notices = new ArrayList<>();

    public boolean isClientBidding() {
        return biddingType == CLIENT_BIDDING;
    }

    public boolean isMultiBidding() {
        return biddingType == MULTI_BIDDING;
    }

    public boolean isServerBidding() {
        return biddingType == SERVER_BIDDING;
    }

    public void notifyAdSuccess(Object ad, Object listener) {
        notices.add(Arrays.asList("success", ad, listener));
    }

    public void notifyAdFailed(int code, String message) {
        notices.add(Arrays.asList("failed", code, message));
    }

    public void notifyAdCache(Object listener, int code, String message) {
        notices.add(Arrays.asList("cache", listener, code, message));
    }

    public boolean hasNotifyFail() {
        return notices.stream().anyMatch(notice -> notice.get(0).equals("failed"));
    }
}

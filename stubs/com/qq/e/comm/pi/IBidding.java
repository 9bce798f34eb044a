package com.qq.e.comm.pi;

/** Stand-in for the GDT ad SDK's bidding notices. */
public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerId);

    void setBidECPM(int price);
}

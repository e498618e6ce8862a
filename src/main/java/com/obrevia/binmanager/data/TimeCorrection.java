/*
 * Records the gap in seconds between the server's clock and the phone's clock, taken when the
 * object is built.
 */
package com.obrevia.binmanager.data;

public class TimeCorrection {
    /**
     * Key names for the three values; this class itself does not use them.
     */
    public final static String SERVER_TIME = "server_time";
    public final static String PHONE_TIME = "phone_time";
    public final static String DELTA = "delta";

    private int serverTime;
    private long phoneTime;
    /**
     * Stays 0 unless a positive server time is given to the constructor or setDelta is called.
     */
    private int delta = 0;

    public TimeCorrection() {
        // Integer division truncates to whole seconds since the epoch.
        phoneTime = System.currentTimeMillis()/1000;
    }

    public TimeCorrection(int serverTime) {
        this.serverTime = serverTime;
        this.phoneTime = System.currentTimeMillis()/1000;
        if (serverTime > 0) {
            // The server time minus the phone time, both in seconds. For example, a server time of
            // 1000 and a phone time of 990 give a delta of 10, so adding delta to a phone time
            // yields server time.
            this.delta = this.serverTime - (int) phoneTime;
        }
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public long getPhoneTime() {
        return phoneTime;
    }

    public void setPhoneTime(long phoneTime) {
        this.phoneTime = phoneTime;
    }

    public int getDelta() {
        return delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }
}

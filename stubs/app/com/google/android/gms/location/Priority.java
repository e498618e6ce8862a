// Stand-in for com.google.android.gms.location.Priority of Google Play services location
// (play-services-location), which needs the Play services host app: the priority constants the app uses.
package com.google.android.gms.location;

public final class Priority {
    /**
     * Play services also defines the balanced, low-power and passive priorities, which are absent
     * here.
     */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}

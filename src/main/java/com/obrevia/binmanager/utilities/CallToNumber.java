package com.obrevia.binmanager.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obrevia.binmanager.utilities.log_system.Log;

/**
 * Class to call a phone number.
 */
public class CallToNumber {


    public static String TAG = "CallToNumber";

    /**
     * Method to call a phone number; a leading '+' is added if missing
     *
     * @param newphoneNumber
     * @param context
     */
    public static void call(String newphoneNumber, Context context) {

        String phoneNumber;

        // Only ActivityNotFoundException is caught; it is logged and no call is placed.
        try {
            // ACTION_CALL dials at once rather than opening the dialer, and it needs the
            // call-phone permission.
            Intent callIntent = new Intent(Intent.ACTION_CALL);

            // Example: "123" becomes "tel:+123", and "+123" also becomes "tel:+123".
            if (newphoneNumber.startsWith("+")) {
                phoneNumber = "tel:" + newphoneNumber;
            } else {
                phoneNumber = "tel:+" + newphoneNumber;
            }

            callIntent.setData(Uri.parse(phoneNumber));

            context.startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("Call failed", e);
        }
    }
}

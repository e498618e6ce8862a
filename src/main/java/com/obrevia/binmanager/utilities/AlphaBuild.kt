/*
 * Shows short toasts only in debuggable builds; other builds drop the message without a sign.
 */
package com.obrevia.binmanager.utilities

import android.content.Context
import android.content.pm.ApplicationInfo
import android.widget.Toast

/**
 * Shows the message only in a debuggable (internal alpha) build.
 */
fun toastForAlphaBuild(context: Context, message: String) {
    // Reads as (flags and FLAG_DEBUGGABLE) != 0, because the infix and binds tighter than !=.
    if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

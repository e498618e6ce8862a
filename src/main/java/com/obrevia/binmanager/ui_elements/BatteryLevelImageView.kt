/*
 * Shows a battery icon whose drawable is picked from a charge percentage and a charging flag. The
 * level is matched against eight ranges, each tied to a regular battery drawable. That drawable's
 * resource name is rewritten to the charging or battery form and looked up again by name. A level
 * outside 0..100 gets the unknown icon.
 */
package com.obrevia.binmanager.ui_elements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obrevia.binmanager.R

class BatteryLevelImageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // Callers pass the percentage as an integer, with 0..100 as the matched range.
    fun setBatteryChargeLevel(batteryLevel: Int, isCharging: Boolean) {
        setImageResource(getIconResource(batteryLevel, isCharging))
    }

    // Example: level 50 falls in 45..59, giving ic_battery_4; when charging, the name becomes
    // ic_charging_4 and that drawable is looked up.
    private fun getIconResource(batteryLevel: Int, isCharging: Boolean): Int {
        // Map from battery level ranges to icon resources
        val regularIconRanges = mapOf(
            0..5 to R.drawable.ic_battery_0,
            6..14 to R.drawable.ic_battery_1,
            15..29 to R.drawable.ic_battery_2,
            30..44 to R.drawable.ic_battery_3,
            45..59 to R.drawable.ic_battery_4,
            60..74 to R.drawable.ic_battery_5,
            75..89 to R.drawable.ic_battery_6,
            90..100 to R.drawable.ic_battery_full
        )

        // Swapping "ic_battery" for "ic_battery" leaves the name unchanged, so only charging
        // alters the lookup.
        val chargingOrRegular = if (isCharging) "charging" else "battery"

        // Find the icon resource based on the battery level
        val iconResourceId =
            regularIconRanges.entries.find { batteryLevel in it.key }?.let { entry ->
                context.resources.getIdentifier(
                    context.resources.getResourceName(entry.value)
                        .replace("ic_battery", "ic_$chargingOrRegular"),
                    "drawable",
                    context.packageName
                )
            } ?: R.drawable.ic_battery_unknown

        // A level of 101 or -1 matches no range and returns ic_battery_unknown.
        return iconResourceId
    }
}

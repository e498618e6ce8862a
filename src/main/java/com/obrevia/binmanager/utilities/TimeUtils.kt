/*
 * Formats the current time, shifted by a stored correction, as date-only or date-and-time strings,
 * and checks whether a date string falls on today. The date-string functions and the today check
 * all read getCurrentTimeWithCorrection, while getCurrentTimeInMilliseconds returns the raw system
 * clock.
 */
package com.obrevia.binmanager.utilities

import com.obrevia.binmanager.BinManager
import com.obrevia.binmanager.model.TimeCorrectionModel
import com.obrevia.binmanager.utilities.log_system.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * "HH" is the 0–23 hour field, so midnight prints as 00:00:00.
     */
    private const val TIME_STAMP_DEFAULT_FORMAT = "dd.MM.yyyy HH:mm:ss"

    private const val TIME_STAMP_ONLY_DATE_FORMAT = "dd.MM.yyyy"

    /**
     * A new SimpleDateFormat is built on each call because SimpleDateFormat is not thread-safe and
     * must not be shared across threads.
     */
    private fun getTimeStampString(mills: Long) = SimpleDateFormat(TIME_STAMP_DEFAULT_FORMAT, Locale.getDefault()).format(Date(mills))

    fun getCurrentTimestampString() = getTimeStampString(getCurrentTimeWithCorrection())


    @JvmStatic
    fun getCurrentDateString() =
        SimpleDateFormat(TIME_STAMP_ONLY_DATE_FORMAT, Locale.getDefault()).format(Date(getCurrentTimeWithCorrection()))

    fun getCurrentFormattedTimestampInString() =
        SimpleDateFormat(TIME_STAMP_DEFAULT_FORMAT, Locale.getDefault()).format(Date(getCurrentTimeWithCorrection()))


    @JvmStatic
    fun isSameDayWithTodayDay(date: String?): Boolean {
        return try {
            val formatter = SimpleDateFormat(TIME_STAMP_ONLY_DATE_FORMAT, Locale.getDefault())
            // Parsing and then reformatting reduces both sides to the same day-only text, so any
            // time of day is dropped before the comparison; a null date makes parse throw, which
            // the NullPointerException branch turns into false.
            formatter.format(formatter.parse(date)) == formatter.format(Date(getCurrentTimeWithCorrection()))
        } catch (e: ParseException) {
            Log.e(e.message)
            false
        } catch (e: NullPointerException) {
            Log.e(e.message)
            false
        }
    }

    /**
     * The delta is multiplied by 1000 and added to milliseconds, so it is a count of seconds: a
     * delta of 30 moves the clock 30000 ms forward.
     */
    private fun getCurrentTimeWithCorrection() = System.currentTimeMillis() + TimeCorrectionModel.getTimeCorrection(BinManager.getInstance()).delta * 1000

    /**
     * No correction is applied here, unlike the string functions above.
     */
    fun getCurrentTimeInMilliseconds() = System.currentTimeMillis()
}

/*
 * Front end over Timber. start plants a FileSystemTree on the app's external "log" directory, stop
 * removes every planted tree, and the v/d/i/w/e overloads forward calls with the arguments
 * reordered to Timber's throwable-first form. Because of FileSystemTree's filter, only d and e
 * calls reach the log files.
 */
package com.obrevia.binmanager.utilities.log_system

import android.content.Context
import timber.log.Timber

object Log {

    @JvmStatic
    fun start(context: Context) {
        // If external storage gives no directory, nothing is planted, and later calls reach no
        // file tree.
        context.getExternalFilesDir("log")?.let { logDirectory ->
            Timber.plant(FileSystemTree(logDirectory))
        }
    }

    /**
     * Uproots all trees, including any planted outside this object.
     */
    @JvmStatic
    fun stop() = Timber.uprootAll()

    fun v(format: String?, vararg args: Any?) {
        Timber.v(format, *args)
    }

    /**
     * Swaps the arguments into Timber's (throwable, message) order; the same pattern holds for
     * each two-argument overload below.
     */
    fun v(message: String?, error: Throwable?) {
        Timber.v(error, message)
    }

    fun v(error: Throwable?) {
        Timber.v(error)
    }


    @JvmStatic
    fun d(format: String?, vararg args: Any?) {
        Timber.d(format, *args)
    }

    @JvmStatic
    fun d(message: String?, error: Throwable?) {
        Timber.d(error, message)
    }

    @JvmStatic
    fun d(error: Throwable?) {
        Timber.d(error)
    }


    @JvmStatic
    fun i(format: String?, vararg args: Any?) {
        Timber.i(format, *args)
    }

    @JvmStatic
    fun i(message: String?, error: Throwable?) {
        Timber.i(error, message)
    }

    // Java callers pass a tag first: Log.i(TAG, message, e)
    @JvmStatic
    fun i(tag: String, message: String?, error: Throwable?) {
        // The tag applies to this one call only, and FileSystemTree ignores tags.
        Timber.tag(tag).i(error, message)
    }
    fun i(error: Throwable?) {
        Timber.i(error)
    }


    fun w(format: String?, vararg args: Any?) {
        Timber.w(format, *args)
    }

    fun w(message: String?, error: Throwable?) {
        Timber.w(error, message)
    }

    fun w(error: Throwable?) {
        Timber.w(error)
    }


    @JvmStatic
    fun e(format: String?, vararg args: Any?) {
        Timber.e(format, *args)
    }

    @JvmStatic
    fun e(message: String?, error: Throwable?) {
        Timber.e(error, message)
    }

    @JvmStatic
    fun e(tag: String, message: String?, error: Throwable?) {
        Timber.tag(tag).e(error, message)
    }

    @JvmStatic
    fun e(error: Throwable?) {
        Timber.e(error)
    }
}

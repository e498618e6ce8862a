/*
 * Timber tree that passes only DEBUG and ERROR messages to a LogWriter for the given directory,
 * dropping the tag and throwable.
 */
package com.obrevia.binmanager.utilities.log_system

import java.io.File
import timber.log.Timber

class FileSystemTree(logDirectory: File) : Timber.Tree() {

    private val logWriter = LogWriter(logDirectory)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            android.util.Log.DEBUG, android.util.Log.ERROR -> logWriter.write(message)
        }
    }
}

/*
 * File filter that accepts existing regular files whose name, from the first dot onward, is
 * exactly ".log".
 */
package com.obrevia.binmanager.utilities.log_system

import java.io.File
import java.io.FileFilter

class LogFileTemplate : FileFilter {
    override fun accept(file: File?): Boolean {

        var logFileAccept = false

        if (file != null && file.isFile && file.exists()) {
            // Keeps text from the first dot: "3.log" gives ".log", "3.log.zip" gives ".log.zip"
            // and is rejected, and a name with no dot comes back unchanged and never matches.
            val extension = file.name.replaceBefore(".", "")

            if (extension == LOG_EXTENSION) logFileAccept = true
        }

        return logFileAccept
    }
}

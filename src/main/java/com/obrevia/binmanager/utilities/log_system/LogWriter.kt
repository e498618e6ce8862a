/*
 * Appends timestamped lines to numbered log files in one directory and rotates to the next number
 * once the current file reaches the size limit. write queues each message on a single-lane IO
 * dispatcher, and writeToFile checks for rotation and then appends. During rotation, if
 * LOG_FILES_LIMIT or more log files exist, archives in the compressed subfolder are renumbered
 * first and the logs are then passed to compressFilesFromParentDirectory. File numbers wrap from
 * LOG_FILES_LIMIT - 1 back to 0.
 */
package com.obrevia.binmanager.utilities.log_system

import com.obrevia.binmanager.utilities.TimeUtils
import com.obrevia.binmanager.utilities.ZIP_EXTENSION
import com.obrevia.binmanager.utilities.compressFilesFromParentDirectory
import com.obrevia.binmanager.utilities.findLastModifiedFile
import com.obrevia.binmanager.utilities.getFileNameNumber
import com.obrevia.binmanager.utilities.numberedFilesReorganization
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class LogWriter {

    // Поле инициализируется при создании экземпляра
    private var logFileSizeLimit: Long

    private val directory: File

    /**
     * Reassigned on rotation; after construction it is read and changed only inside dispatcher
     * coroutines, which run one at a time.
     */
    private var currentLogFile: File

    // Runs this writer's messages one at a time, in the order written.
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * directory must be assigned before findCurrentLog, which lists it.
     */
    constructor(logDirectory: File, logFileSize: Long) {
        logFileSizeLimit = logFileSize
        directory = logDirectory
        currentLogFile = findCurrentLog()
    }

    constructor(logDirectory: File) {
        // Defaults to the 10 MB LOG_FILES_SIZE_LIMIT.
        logFileSizeLimit = LOG_FILES_SIZE_LIMIT.toLong()
        directory = logDirectory
        currentLogFile = findCurrentLog()
    }


    fun write(message: String) {
        // Each message gets its own coroutine on the writer's dispatcher; the caller never waits
        // for the write.
        CoroutineScope(dispatcher).launch { writeToFile(message) }
    }

    /**
     * The default timestamp is taken when the coroutine runs, not when write was called.
     */
    private fun writeToFile(message: String,
                            timestamp: String = TimeUtils.getCurrentFormattedTimestampInString()
    ) {
        checkLogFilesSizeAndQuantity()

        // appendText creates the file if it is missing, which is why createLogFile only builds a
        // File object.
        currentLogFile.appendText("$timestamp : $message\r\n")
    }

    private fun checkLogFilesSizeAndQuantity() {
        // The check runs before appending, so a file just under the limit still takes one more
        // whole message; a missing file has length 0 and never triggers rotation.
        if (currentLogFile.length() >= logFileSizeLimit) {
            if (getSortedLogFiles(directory).size >= LOG_FILES_LIMIT) reorganizeZIPFilesAndCompressLogs()
            currentLogFile = createLogFile(getNextLogNumber())
        }
    }

    // Переорганизует существующие ZIP-архивы и сжимает файлы логов в ZIP
    private fun reorganizeZIPFilesAndCompressLogs() {

        // mkdir's result is ignored, so an existing folder is fine.
        val zipDirectory = File(directory.absolutePath + ZIP_FILES_PATH).also {
            it.mkdir()
        }

        // Переорганизовывает номера архивов
        numberedFilesReorganization(zipDirectory, ZIP_EXTENSION, ZIP_FILES_LIMIT)

        // Сжимает файлы логов из родительской папки
        compressFilesFromParentDirectory(zipDirectory)
    }

    /**
     * On startup the most recently modified log is reused; with no logs, writing begins at 0.log.
     */
    private fun findCurrentLog() = getSortedLogFiles(directory).let { sortedLogFiles ->
        if (sortedLogFiles.isNotEmpty()) sortedLogFiles.findLastModifiedFile()
        else createLogFile()
    }

    /**
     * With the limit of 10, file 4 is followed by 5 and file 9 wraps to 0.
     */
    private fun getNextLogNumber(): Int = currentLogFile.getFileNameNumber().let { currentFileNumber ->
        if (currentFileNumber < LOG_FILES_LIMIT - 1) currentFileNumber + 1
        else 0
    }

    private fun createLogFile(position: Int = 0): File = File(directory, "$position$LOG_EXTENSION")

    // Возвращает список файлов, соответствующих шаблону логов
    private fun getSortedLogFiles(logDirectory: File): MutableList<File> = logDirectory.listFiles(LogFileTemplate())?.toMutableList() ?: mutableListOf()
}

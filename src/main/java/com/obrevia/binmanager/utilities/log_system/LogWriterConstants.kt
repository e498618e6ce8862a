/*
 * Shared names and limits for log rotation, exposed to Java callers as LogWriterKt.
 */
@file:JvmName("LogWriterKt")

package com.obrevia.binmanager.utilities.log_system

const val LOG_EXTENSION = ".log"

/**
 * Appended to the log directory's absolute path to form the archive folder.
 */
const val ZIP_FILES_PATH = "/compressed"

const val LOG_FILES_LIMIT = 10

const val ZIP_FILES_LIMIT = 20

// Текущий максимальный размер файла - 10MB (10 * 1024 * 1024)
const val LOG_FILES_SIZE_LIMIT: Int = 1024 * 1024 * 10

/*
 * Provides file helpers for zipping byte arrays, single files, lists of files and log files, and
 * for deleting files, checking free storage, recognising zip archives and pruning files. Log
 * rotation runs through compressFilesFromParentDirectory. It derives the next archive number from
 * the newest file in an archive directory, then moves every log matching LogFileTemplate in the
 * parent directory into that archive. In-memory compression and signature reading log IOException
 * instead of throwing, while the file-based compress functions let it propagate.
 */
package com.obrevia.binmanager.utilities

import android.os.StatFs
import com.obrevia.binmanager.BinManager
import com.obrevia.binmanager.utilities.log_system.Log
import com.obrevia.binmanager.utilities.log_system.LogFileTemplate
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

const val ZIP_EXTENSION = ".zip"

/**
 * Starts from the first element and switches only to a non-null file with a strictly later
 * modification time, so ties keep the earlier file. An empty list throws NoSuchElementException,
 * and a null first element throws NullPointerException.
 */
fun List<File?>.findLastModifiedFile(): File {
    var last = this.first()
    this.forEach {
        if (it != null && last!!.lastModified() < it.lastModified())
            last = it
    }
    return last!!
}

/**
 * Strips the extension and parses the rest as an integer, so "4.zip" gives 4. A missing file gives
 * 0, and a non-numeric name throws NumberFormatException.
 */
fun File.getFileNameNumber(): Int = if (exists()) name.replace(".$extension", "").toInt() else 0

fun deleteFiles(filePaths: List<String>): Unit {
    filePaths.forEach { deleteFile(it) }
}

fun deleteFile(filePath: String?): Unit {
    filePath?.let {
        try {
            File(it).delete()
        } catch (e : IOException) {
            Log.i("Unable to delete file, file doesn't exist", e)
        }
    }
}

/**
 * Builds a one-entry zip in memory. On IOException the error is logged and whatever bytes were
 * written so far are returned.
 */
fun compress(data: ByteArray, contentFileName: String) : ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()

    try {
        ZipOutputStream(byteArrayOutputStream).use { zipOutputStream ->
            val zipEntry =
                ZipEntry(contentFileName)
            zipEntry.size = data.size.toLong()
            zipOutputStream.putNextEntry(zipEntry)
            zipOutputStream.write(data)
            zipOutputStream.closeEntry()
        }
    } catch (e: IOException) {
        Log.e(e)
    }

    return byteArrayOutputStream.toByteArray()

}

@Throws(IOException::class)
fun compress(file: File, removeOriginalFile: Boolean = true) {
    // Writes the archive next to the original, so app.log becomes app.log.zip in the same
    // directory.
    val zipFile = File(file.parentFile?.absolutePath, "${file.name}$ZIP_EXTENSION")
    ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { output ->
        BufferedInputStream(FileInputStream(file)).use { input ->
            val entry = ZipEntry(file.name)
            output.putNextEntry(entry)
            input.copyTo(output, 1024)
        }

        if (removeOriginalFile)
            deleteFile(file.absolutePath)
    }
}

fun compressFilesFromParentDirectory(
    directory: File
) {
    // The new archive is numbered one past the newest file's number, so a newest 4.zip gives
    // 5.zip. An empty or unlistable directory starts at 1.zip.
    val numberOfZippedFiles = directory.listFiles()?.let {
        if (it.isNotEmpty()) {
            it.toMutableList()
                .findLastModifiedFile()
                .getFileNameNumber()
        } else 0
    } ?: 0
    val zipFile = File(directory, "${numberOfZippedFiles + 1}$ZIP_EXTENSION")
    // If that name already exists, nothing is compressed and the logs stay in place.
    if (!zipFile.createNewFile()) return

    ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { output ->
        val files = directory.parentFile?.listFiles(LogFileTemplate()) ?: return
        files.forEach { file ->
            BufferedInputStream(FileInputStream(file)).use { input ->
                val entry = ZipEntry(file.name)
                output.putNextEntry(entry)
                input.copyTo(output, 2048)
            }
            // Delete compressed file
            deleteFile(file.absolutePath)
        }
    }
}

/**
 * Packs each path into a new temp file as an entry named by its file name, reading each file fully
 * into memory. Nothing here deletes the returned file. Two paths with the same file name make
 * putNextEntry throw ZipException.
 */
fun compressFiles(filePaths: List<String>): File {
    val zipFile = File.createTempFile("temp", ZIP_EXTENSION)
    ZipOutputStream(FileOutputStream(zipFile)).use { zipOutputStream ->
        filePaths.forEach { filePath ->
            val file = File(filePath)
            val zipEntry = ZipEntry(file.name)
            zipOutputStream.putNextEntry(zipEntry)
            file.inputStream().use { inputStream ->
                zipOutputStream.write(inputStream.readBytes())
            }
            zipOutputStream.closeEntry()
        }
    }
    return zipFile
}

/**
 * Measures the volume holding the app's external files directory, and the free space must strictly
 * exceed minimumSpace. For example, 4096-byte blocks with 1000 available give 4,096,000 bytes.
 */
fun hasEnoughSpace(minimumSpace : Long) : Boolean {
    StatFs(BinManager.getInstance()?.getExternalFilesDir(null)?.absolutePath).run {
        // Compare the space still free for writing, not the total capacity
        return (blockSizeLong * availableBlocksLong) > minimumSpace
    }
}

fun isZipArchive(f: File) : Boolean {

    // Stays 0 when the read fails, including files shorter than four bytes, so such files report
    // false.
    var fileSignature = 0
    try {
        RandomAccessFile(f, "r").use {
            fileSignature = it.readInt()
        }
    } catch (e: IOException) {
        Log.e(e)
    }
    // Big-endian "PK" signatures: local file header, end of central directory, spanning marker
    return when (fileSignature) {
        0x504B0304, 0x504B0506, 0x504B0708 -> true
        else -> false
    }
}

/**
 * Sorts matching files oldest first and deletes only the single oldest when the count exceeds
 * limit. With limit 3 and 5 files, one call leaves 4. A directory that cannot be listed is
 * ignored.
 */
fun numberedFilesReorganization(directory: File, extension: String, limit: Int) {
    val files = directory.listFiles { _, name -> name.endsWith(extension) } ?: return
    if (files.size > 1)
        files.sortBy { it.lastModified() }
    if (files.size > limit)
        files.first().delete()
}

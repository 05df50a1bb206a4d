/*
 * Groups file and content-URI helpers, most marked @JvmStatic so Java can call them on the object.
 * Several of them catch exceptions, log them at debug level and return null, false or 0 instead of
 * throwing. Copies go through a 1024-byte buffer: the target is created when absent and its old
 * contents are overwritten. URI lookups query the content resolver only for content-scheme URIs,
 * and getFileName falls back to the last path segment.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.ShakeLogger.logDebugWithThrowable
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

internal object FileUtils {
    @JvmStatic
    fun decodeBitmap(path: String?): Bitmap? {
        return try {
            // A file that cannot be decoded also yields null, from decodeFile itself.
            BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            logDebugWithThrowable("Failed loading image from storage", e)
            null
        }
    }

    @JvmStatic
    fun getMimeType(file: File): String? {
        // The extension is the text after the last dot in the file name, empty when there is no
        // dot. For example, report.pdf gives pdf.
        val extension = getExtension(file)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    @JvmStatic
    fun getExtension(file: File): String {
        return file.extension
    }

    @JvmStatic
    fun fileExists(path: String): Boolean {
        return try {
            File(path).exists()
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun copyFile(src: File, dst: File, deleteSource: Boolean = false): Boolean {
        return try {
            // Copying a file onto itself would truncate it as soon as the output stream opens.
            // Equal paths therefore report success at once, and the source is kept even when
            // deleteSource is set.
            if (src == dst) {
                true
            } else {
                if (!dst.exists()) {
                    dst.createNewFile()
                }
                val buffer = ByteArray(1024)
                val inputStream: InputStream = FileInputStream(src)
                val outputStream: OutputStream = FileOutputStream(dst)
                var length: Int
                // read returns -1 at end of stream, and the loop stops on any count that is not
                // positive.
                while (inputStream.read(buffer).also { length = it } > 0) {
                    outputStream.write(buffer, 0, length)
                }
                inputStream.close()
                outputStream.close()
                // The source is deleted only after both streams have closed. The result of delete
                // is not checked, so the method returns true even if the delete fails.
                if (deleteSource) {
                    src.delete()
                }
                true
            }
        } catch (e: Exception) {
            logDebugWithThrowable("Failed copying file", e)
            false
        }
    }

    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long {
        var result = 0L
        // Non-content URIs, a failed query and a missing SIZE column all leave the result at 0.
        return if ("content" == uri.scheme) {
            try {
                // use closes the cursor even if reading throws. Only the first row is examined.
                context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (index >= 0) {
                            result = cursor.getLong(index)
                        }
                    }
                }
            } catch (e: Exception) {
                logDebugWithThrowable("Failed fetching file size", e)
            }
            result
        } else {
            result
        }
    }

    fun copyUriToFile(
        application: Application,
        uri: Uri,
        outputFile: File,
    ): Boolean {
        try {
            // The file is created first and then truncated by FileOutputStream, so any existing
            // content is replaced by the URI's bytes.
            if (!outputFile.exists()) {
                outputFile.createNewFile()
            }
            val inputStream = application.contentResolver.openInputStream(uri)
            val outputStream: OutputStream = FileOutputStream(outputFile)
            val buf = ByteArray(1024)
            var len: Int
            while (inputStream!!.read(buf).also { len = it } > 0) {
                outputStream.write(buf, 0, len)
            }
            inputStream.close()
            outputStream.close()
            return true
        } catch (e: Exception) {
            logDebugWithThrowable("Failed to copy uri", e)
        }
        return false
    }

    /**
     * Deletes children before their directory, depth first. It stops at the first child that
     * cannot be deleted, returns false and leaves the remaining entries. A null or missing path
     * counts as already deleted. With keepRoot true only the contents are removed, leaving an
     * empty folder.
     */
    @JvmStatic
    fun deleteRecursively(
        fileOrDirectory: File?,
        keepRoot: Boolean,
    ): Boolean {
        if (fileOrDirectory == null) {
            return true
        }
        if (!fileOrDirectory.exists()) {
            return true
        }
        if (fileOrDirectory.isDirectory) {
            // list returns null when the directory cannot be read. No children are visited then,
            // and the directory delete is attempted directly.
            val children = fileOrDirectory.list()
            if (children != null) {
                for (child in children) {
                    if (!deleteRecursively(File(fileOrDirectory, child), false)) {
                        return false
                    }
                }
            }
        }
        // Recursive calls always pass keepRoot false, so only the top-level entry can be kept.
        return if (!keepRoot) fileOrDirectory.delete() else true
    }

    @JvmStatic
    fun writeText(text: String, file: File) {
        // Missing parent directories are created first, so writing into a new folder does not
        // fail. writeText replaces the file's contents, while appendText adds to the end.
        file.parentFile?.mkdirs()
        file.writeText(text)
    }

    @JvmStatic
    fun appendText(text: String, file: File) {
        file.parentFile?.mkdirs()
        file.appendText(text)
    }

    @JvmStatic
    fun now(): Long {
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun getFileName(
        context: Context,
        uri: Uri,
    ): String? {
        var result: String? = null
        if ("content" == uri.scheme) {
            try {
                context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        result = if (index >= 0) {
                            cursor.getString(index)
                        } else {
                            null
                        }
                    }
                }
            } catch (e: Exception) {
                logDebugWithThrowable("Failed fetching file name", e)
            }
        }
        // With no display name, or for a non-content URI, the name is taken from the URI path
        // after its last slash. For example, /storage/docs/report.pdf gives report.pdf, and a path
        // with no slash is returned whole.
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result
    }

    @JvmStatic
    fun getContentType(
        application: Application,
        uri: Uri?,
    ): String? {
        val contentType: String?
        val cR = application.contentResolver
        contentType = cR.getType(uri!!)
        return contentType
    }
}

package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File

/**
 * Creates Attachment object from file path or image URI.
 */
internal class AttachmentFactory(private val application: Application, private val filesProvider: MediaDirectories) {

    private val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()

    /**
     * Creates an Attachment object from the file path, and also copies the file into the attachments directory.
     */
    fun createCachedAttachment(filePath: String): Attachment? {
        // Returns null for a missing file, so callers must handle a null attachment.
        if (!FileUtils.fileExists(filePath)) {
            return null
        }

        val file = File(filePath)

        val fileName = file.nameWithoutExtension
        val fileExt = file.extension
        // Unknown extensions get an empty content type rather than null.
        val contentType = mimeTypeMap.getMimeTypeFromExtension(fileExt) ?: ""

        // The copy keeps the same file name, so two sources with the same name overwrite each
        // other in the attachments directory.
        val cachedFileName = copyToAttachmentsDir(filePath).absolutePath
        // The original path is kept as the first field and the copy's path as the second.
        return Attachment(filePath, cachedFileName, fileName, fileExt, contentType)
    }

    /**
     * Creates an Attachment object from the file path.
     */
    fun createAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            return null
        }

        val file = File(filePath)

        val fileName = file.nameWithoutExtension
        val fileExt = file.extension
        val contentType = mimeTypeMap.getMimeTypeFromExtension(fileExt) ?: ""

        return Attachment(filePath, filePath, fileName, fileExt, contentType)
    }

    /**
     * Creates an Attachment object from the file path without copying the file.
     */
    fun createFileAttachment(filePath: String): Attachment? {
        if (!FileUtils.fileExists(filePath)) {
            return null
        }

        val file = File(filePath)

        val fileName = file.nameWithoutExtension
        val fileExt = file.extension
        val contentType = mimeTypeMap.getMimeTypeFromExtension(fileExt) ?: ""

        return Attachment(filePath, filePath, fileName, fileExt, contentType)
    }

    /**
     * Creates an Attachment object from the URI based on its content type.
     */
    fun createAttachmentFromUri(uri: Uri): Attachment? {
        // Every URI is copied into filesDir first, so all branches below work on a local file
        // path.
        val file = copyUriToFile(uri)
        val filePath = file.absolutePath
        val contentType = FileUtils.getContentType(application, uri) ?: ""

        return when {
            // Images go through copyToAttachmentsDir, while videos and other types point at the
            // copy in filesDir.
            contentType.contains("image") -> createCachedAttachment(filePath)
            contentType.contains("video") -> createFileAttachment(filePath)
            else -> createAttachment(filePath)
        }
    }

    /**
     * Creates a File from the URI.
     */
    private fun copyUriToFile(uri: Uri): File {
        // Reducing to the last segment stops a supplied name with separators or ".." from writing
        // outside filesDir.
        val fileName = toPlainFileName(FileUtils.getFileName(application, uri) ?: "")
        val file = File(filesProvider.filesDir, fileName)

        FileUtils.copyUriToFile(application, uri, file)

        val contentType = FileUtils.getContentType(application, uri)
        // Image content is re-encoded in place before any attachment is created from it.
        if (contentType != null && contentType.contains("image")) {
            compressImage(file)
        }

        return file
    }

    /**
     * Keeps only the last path segment of the given name.
     */
    private fun toPlainFileName(name: String): String {
        val plainName = File(name.replace('\\', '/')).name
        return if (plainName == "." || plainName == "..") "" else plainName
    }

    /**
     * Compresses the image with image utils.
     */
    private fun compressImage(imageFile: File) {
        // On a decode or save failure the file is left as copied, uncompressed.
        try {
            // Decodes at a reduced sample size for 800 by 600, then saves as JPEG at quality 100.
            val im = BitmapUtils.decodeSampledBitmap(imageFile.absolutePath, 800, 600)
            BitmapUtils.saveBitmapAsJpeg(im, imageFile, 100)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Copies file from path into the local attachments dir.
     */
    private fun copyToAttachmentsDir(filePath: String): File {
        val attachmentDir = filesProvider.attachmentDir

        if (!attachmentDir.exists()) {
            attachmentDir.mkdir()
        }

        val file = File(filePath)
        val copy = File(attachmentDir, file.name)
        FileUtils.copyFile(file, copy)

        return copy
    }
}

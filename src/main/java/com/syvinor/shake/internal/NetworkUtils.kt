package com.syvinor.shake.internal

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The kit's network helpers (written from their callers). */
internal object NetworkUtils {

    /** The file as the "file" part of a multipart upload, typed from its extension. */
    @JvmStatic
    fun createFilePart(file: File): MultipartBody.Part {
        val type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody((type ?: "application/octet-stream").toMediaTypeOrNull()))
    }
}

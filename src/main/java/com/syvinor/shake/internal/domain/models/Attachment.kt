package com.syvinor.shake.internal.domain.models

import java.io.Serializable
import java.util.UUID

/**
 * A file attached to a report: the file it came from, the copy being edited (marked up or
 * blurred), its name and extension, and its MIME type, which says whether it is an image, a video
 * or another file.
 */
data class Attachment(
    val originalFile: String,
    val editingFile: String,
    val fileName: String,
    val fileExt: String,
    val contentType: String,
    val id: String = UUID.randomUUID().toString(),
    /** What the user drew and hid on the picture in the kit's editor, kept to edit it again; an edit changes the
     *  attachment, so its thumbnail is drawn again. */
    var drawings: ArrayList<Any?>? = null,
    var blurs: ArrayList<Any?>? = null,
) : Serializable {

    val isImage: Boolean
        get() = contentType.startsWith("image/")

    val isVideo: Boolean
        get() = contentType.startsWith("video/")

    val isOther: Boolean
        get() = !isImage && !isVideo
}

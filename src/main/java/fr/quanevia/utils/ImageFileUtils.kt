package fr.quanevia.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Names of the image files the app saves. */
object ImageFileUtils {

    /** A JPEG file name stamped with the current time, e.g. "IMG_20240131_142501.jpg". */
    fun createJpegFileName(): String =
        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"
}

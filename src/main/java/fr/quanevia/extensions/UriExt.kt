package fr.quanevia.extensions

import android.net.Uri
import android.provider.MediaStore
import fr.quanevia.QuaneviaApplication

/** Uri helpers of the older screens. */
object UriExt {

    /**
     * The file path behind a picked image: a file uri's own path, else the media store's path of the content uri,
     * else the uri as text.
     */
    @JvmStatic
    fun getRealPath(uri: Uri): String {
        if (uri.scheme == "file") return uri.path ?: uri.toString()
        QuaneviaApplication.getInstance().contentResolver
            .query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column)?.let { return it }
            }
        return uri.toString()
    }
}

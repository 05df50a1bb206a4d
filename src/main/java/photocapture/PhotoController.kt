package photocapture

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves what a view shows (the photo with the stickers laid over it) as a JPEG in the app's cache, off the main
 * thread, and reports to [view] on the main thread.
 */
class PhotoController(private val view: PhotoCaptureView) {

    fun takePhoto(target: View) {
        view.showLoading()
        // A view that has not been laid out yet cannot be drawn.
        val bitmap = runCatching { target.drawToBitmap() }.getOrElse {
            view.showError()
            return
        }
        val directory = File(target.context.cacheDir, DIRECTORY)
        CoroutineScope(Dispatchers.IO).launch {
            val saved = runCatching {
                directory.mkdirs()
                val destination = File(directory, "photo_${System.currentTimeMillis()}.jpg")
                FileOutputStream(destination).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
                destination
            }
            withContext(Dispatchers.Main) {
                saved.fold(onSuccess = view::onPhotoSaved, onFailure = { view.showError() })
            }
        }
    }

    companion object {
        /** Under the cache directory the app's FileProvider shares (res/xml/file_paths.xml). */
        const val DIRECTORY = "photos"
        private const val QUALITY = 90
    }
}

/*
 * Writes a bitmap as a JPEG into a MyPictures folder under the shared Pictures directory, and
 * builds thumbnails that can carry a watermark. saveBitmap returns a cold flow: nothing happens
 * until it is collected, and then it creates the folder, writes the file on Dispatchers.IO, and
 * emits Progress followed by either Success with the File or Failure with the exception.
 * createThumbnailWithWatermark runs synchronously and shares no state with saveBitmap.
 */
package fr.quanevia.common.domain.usecase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.os.Environment
import android.util.Size
import crashreporting.CrashReporter
import fr.quanevia.common.model.Resource
import fr.quanevia.utils.ImageFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.File
import java.io.FileOutputStream

class FileUseCase {

    private fun createPicturesDirectory(): File {
        val picturesDirectory = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), "MyPictures"
        )
        // The directory's File is returned whether or not mkdirs reported success, so a missing
        // folder only shows up later as a write failure.
        val success = picturesDirectory.mkdirs()
        if (!success) {
            CrashReporter.log(TAG, "Directory not created")
        }
        return picturesDirectory
    }

    fun saveBitmap(bitmap: Bitmap) = flow {
        emit(Resource.createProgress<File>())
        val directory = createPicturesDirectory()
        val file = File(directory, ImageFileUtils.createJpegFileName())
        // Any existing file with the generated name is deleted, so the new JPEG replaces it.
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            // JPEG quality is 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG,  90, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            emit(Resource.createFailure<File>(e))
            // This return stops the flow here, so a failed write never emits Success after its
            // Failure.
            return@flow
        }
        emit(Resource.createSuccess<File>(file))
    }.flowOn(Dispatchers.IO)

    fun createThumbnailWithWatermark(
        bitmap: Bitmap,
        size: Size,
        watermark: Bitmap?,
        ratio: Float
    ): Bitmap {
        // The source is scaled and center-cropped to exactly the size's width and height.
        var thumbnail = ThumbnailUtils.extractThumbnail(bitmap, size.width, size.height)
        val thumbnailConfig = thumbnail.config
        // Bitmap.createBitmap needs a non-null config. With no watermark or no config, the plain
        // thumbnail is returned.
        if (watermark != null && thumbnailConfig != null) {
            val scaledWatermark = Bitmap.createScaledBitmap(
                watermark,
                (watermark.width * ratio).toInt(),
                (watermark.height * ratio).toInt(),
                false
            )
            val thumbnail2 = Bitmap.createBitmap(
                thumbnail.width,
                thumbnail.height,
                thumbnailConfig
            )
            val canvas = Canvas(thumbnail2)
            canvas.drawBitmap(thumbnail, Matrix(), null)
            // The scaled watermark sits 30 px in from the bottom-right corner. For example, a
            // 200x100 watermark at ratio 0.5 becomes 100x50, and on a 400x300 thumbnail it is
            // drawn at x = 400 - 100 - 30 = 270, y = 300 - 50 - 30 = 220.
            canvas.drawBitmap(
                scaledWatermark,
                thumbnail.width - scaledWatermark.width - 30f,
                thumbnail.height - scaledWatermark.height - 30f,
                null /* paint */
            )
            // The cropped thumbnail has been copied onto thumbnail2, so it is recycled and only
            // the composed bitmap reaches the caller.
            thumbnail.recycle()
            thumbnail = thumbnail2
        }
        return thumbnail
    }

    companion object {
        private const val TAG = "TAG"
    }
}

/*
 * Keeps timelapses as database rows whose frames are a Gson JSON string, with frame images and the
 * watermark stored as files. Reads convert rows through toModel; each method that rebuilds a row
 * from the model passes it to insert with reEncodeVideo true, which makes needsVideo report true.
 */
package fr.quanevia.tools.timelapse.data

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import com.google.gson.Gson
import timelapse.dao.WeightTrackerDao
import timelapsemodel.Timelapse as TimelapseStamp
import fr.quanevia.tools.timelapse.data.entity.Timelapse
import gl.thumbnailWithWatermark
import timelapsedata.TimelapseRepository
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class TimelapseRepositoryImpl(
  private val application: Application,
  private val timelapseDao: WeightTrackerDao,
  private val gson: Gson,
) : TimelapseRepository {

  override suspend fun getTimelapse(id: String): TimelapseStamp {
    // Throws RuntimeException when no row has the id, so addFrame and removeFrame fail here
    // instead of working on null.
    return timelapseDao.findByUuid(id)?.toModel(gson) ?: throw RuntimeException("Could not find Timelapse: $id")
  }

  override suspend fun deleteTimelapse(id: String) {
    timelapseDao.delete(id)
  }

  override suspend fun getWatermark(): Bitmap {
    // Copies the bundled watermark asset to internal storage on first use.
    val outputFile = File(application.filesDir, "watermark.webp")
    // Copied only once; a file already present is reused even if the asset changes.
    if (!outputFile.exists()) {
      application.resources.assets.open("watermark.webp").use { inputStream ->
        FileOutputStream(outputFile).use { outputStream -> inputStream.copyTo(outputStream) }
      }
    }

    return BitmapFactory.decodeFile(outputFile.absolutePath, BitmapFactory.Options())
  }

  override suspend fun getTimelapses(): List<TimelapseStamp> {
    return timelapseDao.getAll().map { it.toModel(gson) }
  }

  override suspend fun hasTimelapses(): Boolean {
    return timelapseDao.count() > 0
  }

  override suspend fun saveFrame(
    position: Int,
    folder: String,
    bitmap: Bitmap,
  ): TimelapseStamp.TimelapseFrame {
    val uuid = UUID.randomUUID().toString()
    // Frames go under folder/timelapse with a random UUID name, so the frame id and the file name
    // match.
    val frameOutputFile = File(folder, "/timelapse/$uuid.jpg")
    // The bitmap written is the result of thumbnailWithWatermark with a 640 by 800 size, not the
    // bitmap passed in.
    val thumbBitmap = thumbnailWithWatermark(bitmap, Size(640, 800), null)

    // The directory must exist before createNewFile, which throws IOException otherwise.
    File(folder, "/timelapse/").mkdirs()
    frameOutputFile.createNewFile()

    FileOutputStream(frameOutputFile).use { outputStream ->
      thumbBitmap.compress(
        Bitmap.CompressFormat.JPEG,
        100,
        outputStream,
      )
    }

    return TimelapseStamp.TimelapseFrame(
      id = uuid,
      position = position,
      path = frameOutputFile.absolutePath,
    )
  }

  override suspend fun updateTimelapse(timelapse: TimelapseStamp) {

    timelapseDao.insert(
      Timelapse(
        id = timelapse.id,
        position = timelapse.position,
        name = timelapse.name,
        images = gson.toJson(timelapse.frames),
        outputPath = timelapse.videoPath,
        reEncodeVideo = true,
      )
    )
  }

  override suspend fun addFrame(
    id: String,
    frame: TimelapseStamp.TimelapseFrame,
  ) {
    // Fails through getTimelapse for an unknown id; the new frame goes at the end of the list.
    val timelapse = getTimelapse(id)
    val updatedImages = timelapse.frames.toMutableList()
    updatedImages.add(frame)

    timelapse.copy(frames = updatedImages).let {
      // Position is set from count() of all rows, not from the timelapse's own position; with 3
      // rows stored, the saved row gets position 3.
      timelapseDao.insert(
        Timelapse(
          id = it.id,
          position = timelapseDao.count(),
          name = it.name,
          images = gson.toJson(it.frames),
          outputPath = it.videoPath,
          reEncodeVideo = true,
        )
      )
    }
  }

  override suspend fun createTimelapse(
    position: Int,
    name: String,
    frame: TimelapseStamp.TimelapseFrame,
  ): TimelapseStamp {
    val id = UUID.randomUUID().toString()
    // The video path is fixed at creation inside filesDir/timelapsevideos and named by the id; no
    // video file is written here.
    Timelapse(
        id = id,
        position = position,
        name = name,
        images = gson.toJson(listOf(frame)),
        outputPath = "${application.filesDir}/timelapsevideos/$id.mp4",
        reEncodeVideo = true,
      )
      .let {
        timelapseDao.insert(it)
        return it.toModel(gson)
      }
  }

  override suspend fun rename(id: String, name: String) {
    timelapseDao.updateName(id, name)
  }

  override suspend fun setReEncodeVideo(id: String, reEncodeVideo: Boolean) {
    timelapseDao.updateReEncodeVideo(id, reEncodeVideo)
  }

  override suspend fun needsVideo(id: String): Boolean {
    // !! throws for an unknown id. A video is needed when the flag is set or the output file is
    // missing.
    timelapseDao.findByUuid(id)!!.let { timelapse ->
      return timelapse.reEncodeVideo || !File(timelapse.outputPath).exists()
    }
  }

  override suspend fun removeFrame(
    id: String,
    frameId: String,
  ): TimelapseStamp {
    val timelapse = getTimelapse(id)
    // first throws NoSuchElementException when no frame has frameId, before anything is saved or
    // deleted.
    val frameToRemove = timelapse.frames.first { it.id == frameId }
    val updatedImages = timelapse.frames.toMutableList()

    updatedImages.remove(frameToRemove)

    timelapse.copy(frames = updatedImages).let {
      timelapseDao.insert(
        Timelapse(
          id = it.id,
          position = it.position,
          name = it.name,
          images = gson.toJson(it.frames),
          outputPath = it.videoPath,
          reEncodeVideo = true,
        )
      )
    }

    // The file is deleted only after the saved row stops listing it. The returned value no longer
    // holds the removed frame.
    File(frameToRemove.path).delete()

    return timelapse.copy(frames = updatedImages)
  }
}

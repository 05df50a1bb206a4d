package timelapsedata

import android.graphics.Bitmap
import timelapsemodel.Timelapse

/**
 * The timelapses kept on the device (the `Timelapse` table, frames as JPEGs in the app's files).
 * Implemented by `TimelapseRepositoryImpl`; `TimelapseInteractor` passes its thirteen methods on one
 * for one (`app.media.MediaApi` is the same contract in its compiled, continuation form).
 */
interface TimelapseRepository {
    /** A new timelapse at [position], named [name], holding [frame]. */
    suspend fun createTimelapse(position: Int, name: String, frame: Timelapse.TimelapseFrame): Timelapse

    /** [bitmap] as a frame JPEG (thumbnail size) under [folder]. */
    suspend fun saveFrame(position: Int, folder: String, bitmap: Bitmap): Timelapse.TimelapseFrame

    /** [frame] appended to the timelapse [id]. */
    suspend fun addFrame(id: String, frame: Timelapse.TimelapseFrame)

    /** The timelapse [id] after its frame [frameId] is removed (its file deleted). */
    suspend fun removeFrame(id: String, frameId: String): Timelapse

    suspend fun getTimelapse(id: String): Timelapse

    suspend fun getTimelapses(): List<Timelapse>

    suspend fun hasTimelapses(): Boolean

    suspend fun deleteTimelapse(id: String)

    suspend fun rename(id: String, name: String)

    /** Saves [timelapse]'s frames in their order; its video must be rendered again. */
    suspend fun updateTimelapse(timelapse: Timelapse)

    /** Whether the video of [id] must be rendered (again) before it is shared. */
    suspend fun needsVideo(id: String): Boolean

    suspend fun setReEncodeVideo(id: String, reEncodeVideo: Boolean)

    /** The watermark drawn on the videos. */
    suspend fun getWatermark(): Bitmap
}

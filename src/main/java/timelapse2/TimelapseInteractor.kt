/*
 * Wraps TimelapseRepository calls for the timelapse screens. Most calls are cold flows that run
 * the repository work on Dispatchers.IO and emit one Resource.Success, with catchResourceErrors
 * applied after flowOn. addPhoto chains through uploadPhoto: the frame is saved first, and its
 * Success data then feeds createTimelapse. A few calls are suspend functions that switch to IO
 * with withContext and return the repository value directly. buildTimelapseItems does no I/O and
 * only maps a timelapse to list entries.
 */
package timelapse2

import android.graphics.Bitmap
import android.os.Environment
import app.extensions.catchResourceErrors
import fr.quanevia.common.model.Resource
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timelapsedata.TimelapseRepository
import timelapsemodel.Timelapse
import timelapsemodel.TimelapseEntry

class TimelapseInteractor(private val repository: TimelapseRepository) {

    suspend fun saveToDownloads(file: File): Flow<Resource<File>> = flow<Resource<File>> {
        val downloads =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val output = File(downloads, file.name)
        // Any file of the same name already in public Downloads is deleted first, because
        // File.copyTo without overwrite throws when the target exists.
        if (output.exists()) output.delete()
        file.copyTo(output)
        emit(Resource.Success(output))
    }.flowOn(Dispatchers.IO).catchResourceErrors()


    // addPhoto = upload + save
    fun addPhoto(position: Int, name: String, photoFileDir: String, bitmap: Bitmap, index: Int = 0): Flow<Resource<Timelapse>> =
        flow<Resource<Timelapse>> {
            // uploadPhoto gets no timelapseId here, so the frame is only saved and not attached;
            // createTimelapse then builds a new timelapse around it with the given position and
            // name.
            uploadPhoto(index, photoFileDir, bitmap).collect { value ->
                when (value) {
                    is Resource.Success -> {
                        val data = value.data!!
                        val savedPhoto = repository.createTimelapse(position, name, data)

                        emit(Resource.success(savedPhoto))
                    }
                    is Resource.Failure -> {
                        emit(Resource.Failure(value.throwable))
                    }
                    else -> {
                        // Any state other than Success or Failure is re-emitted as a fresh
                        // Progress, dropping whatever payload it carried.
                        emit(Resource.Progress())
                    }
                }
            }
        }.flowOn(Dispatchers.IO).catchResourceErrors()



fun uploadPhoto(index: Int, fileDir: String, bitmap: Bitmap, timelapseId: String? = null): Flow<Resource<Timelapse.TimelapseFrame>> =
    flow {

        val photo = repository.saveFrame(index, fileDir, bitmap)

        // When an id is given, the saved frame is also attached with addFrame before the emit, so
        // Success means both steps completed.
        timelapseId?.let {
            repository.addFrame(it, photo)
        }

        emit(Resource.success(photo))
    }.flowOn(Dispatchers.IO).catchResourceErrors()

/**
 * Deletes the timelapse (the repository's row delete, which the interactor passes on under this
 * name); only Unit is emitted, so callers learn success or failure.
 */
fun getTimelapse(timelapseId: String) = flow {
    repository.deleteTimelapse(timelapseId)
    emit(Resource.success(Unit))

}.flowOn(Dispatchers.IO).catchResourceErrors()

/**
 * Removes frame timelapsePhotoId from the timelapse and emits the timelapse that removeFrame
 * returns.
 */
fun getTimelapsePhoto(timelapseId: String, timelapsePhotoId: String) = flow<Resource<Timelapse>> {
    val result = repository.removeFrame(timelapseId, timelapsePhotoId)
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).catchResourceErrors()

fun getTimelapsePhotos(timelapseId: String) = flow<Resource<Timelapse>> {
    val result = repository.getTimelapse(timelapseId)
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).catchResourceErrors()

fun getTimelapses() = flow<Resource<List<Timelapse>>> {
    val result = repository.getTimelapses()
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).catchResourceErrors()

/**
 * Emits hasTimelapses once and then completes; the flow does not keep watching for changes.
 */
fun observeTimelapses() = flow<Resource<Boolean>> {
    val result = repository.hasTimelapses()
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).catchResourceErrors()

/**
 * Returns the repository watermark.
 */
suspend fun fetchTimelapses() = withContext(Dispatchers.IO) {
    repository.getWatermark()
}


/**
 * Each call creates a new random AddEntry id, placed first, followed by one PhotoEntry per frame
 * in ascending position. For example, frames at positions 2, 0 and 1 give AddEntry, then 0, 1, 2.
 * The sort is stable, so equal positions keep their frame order.
 */
fun buildTimelapseItems(timelapse: Timelapse): List<TimelapseEntry> {

    // header timelapse
    val headerId = UUID.randomUUID().toString()
    val header = mutableListOf<TimelapseEntry>(
        TimelapseEntry.AddEntry(headerId)
    )

    // list of timelapse photos
    val footer = timelapse.frames
        .sortedWith { timelapsePhoto1, timelapsePhoto2 -> compareValues(timelapsePhoto1.position, timelapsePhoto2.position) }
        .map {
            TimelapseEntry.PhotoEntry(id = it.id, path = it.path)
        }

    header.addAll(footer)

    return header

}

suspend fun deleteTimelapse(timelapseId: String) = withContext(Dispatchers.IO) {
    // Returns what needsVideo reports for this id; nothing is deleted here.
    repository.needsVideo(timelapseId)
}

suspend fun setTimelapseVisibility(timelapseId: String, isPublic: Boolean) = withContext(Dispatchers.IO) {
    // isPublic is passed on as the re-encode flag of setReEncodeVideo.
    repository.setReEncodeVideo(timelapseId, isPublic)
}

fun renameTimelapse(timelapseId: String, name: String) = flow<Resource<Unit>> {
    repository.rename(timelapseId, name)
    emit(Resource.success(Unit))
}.flowOn(Dispatchers.IO).catchResourceErrors()

fun updateTimelapse(timelapse: Timelapse, newList: List<Timelapse.TimelapseFrame>) = flow<Resource<Timelapse>> {
    // copy leaves the caller's timelapse untouched; the emitted value is the copy that was stored.
    val updatedTimelapse = timelapse.copy(frames = newList)
    repository.updateTimelapse(updatedTimelapse)
    emit(Resource.success(updatedTimelapse))
}.flowOn(Dispatchers.IO).catchResourceErrors()

}

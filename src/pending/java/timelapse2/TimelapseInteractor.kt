package timelapse2

import android.graphics.Bitmap
import android.os.Environment
import extensions.resultFlow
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
import timelapsemodel.TimelapseItem

class TimelapseInteractor(private val repository: TimelapseRepository) {

    suspend fun saveToDownloads(file: File): Flow<Resource<*>> = flow {
        val downloads =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val output = File(downloads, file.name)
        // copyTo throws if the target exists unless overwrite is set, so any same-named file in
        // Downloads is removed first and replaced.
        if (output.exists()) output.delete()
        file.copyTo(output)
        emit(Resource.Success(output))
    }.flowOn(Dispatchers.IO).resultFlow()


    // addPhoto = upload + save
    fun addPhoto(position: Int, name: String, photoFileDir: String, bitmap: Bitmap, index: Int = 0): Flow<Resource<*>> =
        flow<Resource<*>> {
            // Upload runs first so savePhoto only receives a photo that already exists remotely;
            // failures and progress are forwarded without saving anything.
            uploadPhoto(index, photoFileDir, bitmap).collect { value ->
                when (value) {
                    is Resource.Success -> {
                        // The cast assumes uploadPhoto emits a Timelapse.Photo on success; any
                        // other payload throws ClassCastException inside the flow.
                        val data = value.data as Timelapse.Photo
                        val savedPhoto = repository.savePhoto(position, name, data)

                        emit(Resource.success(savedPhoto))
                    }
                    is Resource.Failure -> {
                        emit(Resource.Failure(value.data))
                    }
                    else -> {
                        emit(Resource.Progress<Any>())
                    }
                }
            }
        }.flowOn(Dispatchers.IO).resultFlow()



fun uploadPhoto(index: Int, fileDir: String, bitmap: Bitmap, timelapseId: String? = null): Flow<Resource<*>> =
    flow {

        val photo = repository.uploadPhoto(index, fileDir, bitmap)

        // Attaching is skipped when timelapseId is null, so the photo is uploaded but not linked
        // to any timelapse.
        timelapseId?.let {
            repository.attachPhoto(it, photo)
        }

        emit(Resource.success(photo))
    }.flowOn(Dispatchers.IO).resultFlow()

/**
 * The fetched timelapse is discarded and only Unit is emitted, so callers learn success or failure
 * but get no data.
 */
fun getTimelapse(timelapseId: String) = flow {
    repository.getTimelapse(timelapseId)
    emit(Resource.success(Unit))

}.flowOn(Dispatchers.IO).resultFlow()

fun getTimelapsePhoto(timelapseId: String, timelapsePhotoId: String) = flow<Resource<*>> {
    val result = repository.getTimelapsePhoto(timelapseId, timelapsePhotoId)
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).resultFlow()

fun getTimelapsePhotos(timelapseId: String) = flow<Resource<*>> {
    val result = repository.getTimelapsePhotos(timelapseId)
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).resultFlow()

fun getTimelapses() = flow<Resource<*>> {
    val result = repository.getTimelapses()
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).resultFlow()

fun observeTimelapses() = flow<Resource<*>> {
    val result = repository.observeTimelapses()
    emit(Resource.success(result))
}.flowOn(Dispatchers.IO).resultFlow()

suspend fun fetchTimelapses() = withContext(Dispatchers.IO) {
    repository.fetchTimelapses()
}


/**
 * The header gets a fresh random id on every call, so two builds of the same timelapse never share
 * a header id.
 */
fun buildTimelapseItems(timelapse: Timelapse): List<TimelapseItem> {

    // header timelapse
    val headerId = UUID.randomUUID().toString()
    val header = mutableListOf<TimelapseItem>(
        TimelapseItem.Header(headerId)
    )

    // list of timelapse photos
    val footer = timelapse.photos
        .sortedWith { timelapsePhoto1, timelapsePhoto2 -> compareValues(timelapsePhoto1.position, timelapsePhoto2.position) }
        .map {
            TimelapseItem.Photo(id = it.id, url = it.url)
        }

    // The header always comes first; an empty photo list still yields a one-item list.
    header.addAll(footer)

    return header

}

suspend fun deleteTimelapse(timelapseId: String) = withContext(Dispatchers.IO) {
    repository.deleteTimelapse(timelapseId)
}

suspend fun setTimelapseVisibility(timelapseId: String, isPublic: Boolean) = withContext(Dispatchers.IO) {
    repository.setTimelapseVisibility(timelapseId, isPublic)
}

fun renameTimelapse(timelapseId: String, name: String) = flow<Resource<*>> {
    repository.renameTimelapse(timelapseId, name)
    emit(Resource.success(Unit))
}.flowOn(Dispatchers.IO).resultFlow()

fun updateTimelapse(timelapse: Timelapse, newList: List<Timelapse.Photo>) = flow<Resource<*>> {
    // Only photos is replaced; the copy keeps every other field of the given timelapse, and that
    // copy is both saved and emitted.
    val updatedTimelapse = timelapse.copy(photos = newList)
    repository.updateTimelapse(updatedTimelapse)
    emit(Resource.success(updatedTimelapse))
}.flowOn(Dispatchers.IO).resultFlow()

}

/*
 * Backs a timelapse gallery screen: it loads timelapses from the interactor into display items and
 * turns a chosen item into an encoded video that is saved, posted or shared. Two StateFlows carry
 * results to the screen: state holds the items plus a creatingVideo flag and a 0–100 progress
 * value that renderVideo updates, and events holds one-shot outcomes that stay set until
 * clearEvent resets them to Idle. loadGalleryItems must succeed before the item actions or
 * createTimelapse run, since they read the galleryItems list it fills. loadBitmap hands a decoded
 * image to createTimelapse.
 */
package fr.quanevia.tools.timelapse.presentation.gallery

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.encoding.EncodingInfo
import fr.quanevia.common.model.Resource
import items.TimelapseItem
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timelapsemodel.Timelapse as Timelapse2
import resources.R
import timelapse.VideoEncoder
import timelapse2.TimelapseInteractor

class TimelapseGalleryViewModel(
    private val application: Application,
    private val timelapseUseCase: TimelapseInteractor
) : ViewModel() {

    /**
     * Set only by loadGalleryItems, and reading it before that throws because it is lateinit. It
     * keeps the full Timelapse2 records whose ids match the TimelapseItem list in state.
     */
    private lateinit var galleryItems : List<Timelapse2>

    data class TimelapseGalleryState(
        val items: List<TimelapseItem>,
        val creatingVideo: Boolean = false,
        val videoProgress : Int = 0
    )

    sealed class Event {
        object Idle : Event()
        data class TimelapseCreated(val timelapseId: String) : Event()
        data class PostVideo(val timelapseFilePath: String) : Event()
        data class ShareVideo(val uri: Uri) : Event()
        object Done : Event()
    }

    private val _state = MutableStateFlow(TimelapseGalleryState(items = emptyList()))
    val state: StateFlow<TimelapseGalleryState> = _state

    /**
     * Because events is a StateFlow, a new event replaces one not yet handled, and an equal value
     * set twice in a row is not emitted again; clearEvent is what lets the same event fire a
     * second time.
     */
    private val _events = MutableStateFlow<Event>(Event.Idle)
    val events: StateFlow<Event> = _events

    fun loadGalleryItems() {
        viewModelScope.launch {
            timelapseUseCase.getTimelapses().collect { result ->
                if (result is Resource.Success) {
                    // A null list becomes empty, and results that are not Success leave both
                    // galleryItems and the state untouched.
                    galleryItems = result.data.orEmpty()
                    // The thumbnail is the first frame's path, or null for a timelapse with no
                    // frames.
                    val items = galleryItems.map { timelapse2 ->
                        TimelapseItem(
                            id = timelapse2.id,
                            name = timelapse2.name,
                            image = timelapse2.frames.firstOrNull()?.path
                        )
                    }
                    // A fresh state object resets creatingVideo and videoProgress to their
                    // defaults, so an emission here during a render clears the progress display.
                    _state.value = TimelapseGalleryState(items = items)
                }
            }
        }
    }

    fun loadBitmap(uri: String) {
        // Both Glide caches are off, so each call decodes the image again, and preload binds no
        // view: the bitmap reaches createTimelapse only through this listener.
        Glide.with(application)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE) // Don't cache on disk
            .skipMemoryCache(true) // Don't cache in memory
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let { bitmap ->
                        createTimelapse(bitmap)
                    }
                    // Returning true marks the result as handled, so Glide passes it to no target.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load is consumed with no event or state change.
                    return true
                }
            })
            .preload()

    }

    fun deleteTimelapse(itemId: String) {
        viewModelScope.launch {
            // first throws NoSuchElementException when no loaded item has this id, which ends the
            // coroutine.
            val timelapse2 = galleryItems.first { it.id == itemId }
            val isDeleted = timelapseUseCase.deleteTimelapse(itemId)
            // Encoding runs only when deleteTimelapse returns true; otherwise the file already at
            // videoPath is used as it is.
            if (isDeleted) {
                renderVideo(timelapse2)
                timelapseUseCase.setTimelapseVisibility(itemId, false)
            }
            val file = File(timelapse2.videoPath)
            // Done is sent only for a failed save, which the screen shows as an error.
            timelapseUseCase.saveToDownloads(file).collect {
                // Each emission from saveToDownloads clears the progress display that renderVideo
                // switched on.
                _state.value = _state.value.copy(creatingVideo = false, videoProgress = 0)
                if (it is Resource.Failure) _events.value = Event.Done
            }
        }
    }

    fun postVideo(itemId: String) {
        viewModelScope.launch {
            val timelapse2 = galleryItems.first { it.id == itemId }
            val isDeleted = timelapseUseCase.deleteTimelapse(itemId)
            if (isDeleted) {
                renderVideo(timelapse2)
                timelapseUseCase.setTimelapseVisibility(itemId, false)
            }
            _state.value = _state.value.copy(creatingVideo = false, videoProgress = 0)
            // The path is sent whether or not a render took place.
            _events.value = Event.PostVideo(timelapse2.videoPath)
        }
    }

    fun shareVideo(itemId: String) {
        viewModelScope.launch {
            val timelapse2 = galleryItems.first { it.id == itemId }
            val isDeleted = timelapseUseCase.deleteTimelapse(itemId)
            if (isDeleted) {
                renderVideo(timelapse2)
                timelapseUseCase.setTimelapseVisibility(itemId, false)
            }

            val file = File(timelapse2.videoPath)
            _state.value = _state.value.copy(creatingVideo = false, videoProgress = 0)
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            val uri = FileProvider.getUriForFile(
                application,
                "fr.quanevia.fileprovider", // Must match FileProvider in manifest
                file
            )
            _events.value = Event.ShareVideo(uri)
        }
    }

    fun clearEvent() {
        _events.value = Event.Idle
    }

    fun createTimelapse(bitmap: Bitmap) {
        viewModelScope.launch {
            // The current item count is the index, so with three loaded timelapses the photo is
            // added with index 3.
            val index = galleryItems.size
            val context = application
            val title = context.getString(R.string.new_timelapse)
            val destination = context.filesDir.absolutePath
            timelapseUseCase.addPhoto(index, title, destination, bitmap).collect { result ->
                if (result is Resource.Success) {
                    val timelapse = result.data
                    // The !! throws if a Success result carries null data.
                    _events.value = Event.TimelapseCreated(timelapse!!.id)
                }
            }
        }
    }

    private suspend fun renderVideo(timelapse: Timelapse2) : File {
        // Sets creatingVideo to true; every caller resets it to false once this returns.
        _state.value = _state.value.copy(creatingVideo = true, videoProgress = 0)
        val videoEncoder = VideoEncoder()

        val watermark = File(application.filesDir, "watermark.webp")
        // The watermark asset is copied into filesDir on the first render and reused from there
        // afterwards.
        if (!watermark.exists()) {
            application.resources.assets.open("watermark.webp").use { input ->
                FileOutputStream(watermark).use { output ->
                    input.copyTo(output)
                }
            }
        }
        val bitmap = BitmapFactory.decodeFile(watermark.absolutePath, BitmapFactory.Options())
        val filePath = timelapse.videoPath
        val frames = timelapse.frames.map { it.path }
        val encodingInfo = EncodingInfo()
        videoEncoder.encodeVideo(filePath, frames, bitmap, encodingInfo) { progress ->
            _state.value = _state.value.copy(videoProgress = (progress * 100).toInt())
        }
        // Callers ignore this File and read videoPath themselves.
        return File(filePath)
    }

    companion object
}

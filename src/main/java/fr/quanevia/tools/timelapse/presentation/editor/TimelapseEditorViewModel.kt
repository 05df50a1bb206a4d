/*
 * Holds the editor screen's data for one timelapse: its name, a list of photo and add items, a
 * position, and video-encoding progress, all exposed as a StateFlow. A second StateFlow carries
 * one effect for the UI, which it clears with resetEffect. loadTimelapse must run first, because
 * most methods read the lateinit timelapse, which it assigns from the use case's Success result.
 * Export, post and share follow one path: call deleteTimelapse and, when it returns true, encode
 * the photo items into timelapse.videoPath through createVideo and set visibility to false, then
 * emit the matching effect. Frame edits change either the state items or the stored frames.
 */
package fr.quanevia.tools.timelapse.presentation.editor

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.encoding.EncodingInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timelapse.VideoEncoder
import timelapse2.TimelapseInteractor
import timelapsemodel.Timelapse
import timelapsemodel.TimelapseEntry
import item.TimelapseItem
import item.TimelapseItemMapper
import java.io.File

class TimelapseEditorViewModel(
    private val application: Application,
    private val timelapseUseCase: TimelapseInteractor,
    private val params: Params
) : ViewModel() {

    data class Params(val timelapseId: String)

    /**
     * Effects live in a StateFlow, so the latest one is replayed to every new collector until
     * resetEffect puts back Empty; Idle is a separate value that is set only after an export.
     */
    sealed class EditorEffect {
        data class DisplayFrame(val path: String) : EditorEffect()
        data class LaunchEditName(
            val timelapseId: String,
            val timelapseName: String
        ) : EditorEffect()

        data class PostVideo(val path: String) : EditorEffect()
        data class ShareVideo(val uri: Uri) : EditorEffect()
        object Saved : EditorEffect()
        object Idle : EditorEffect()
        object Empty : EditorEffect()
    }

    /**
     * After a load, position is the index of the first AddItem, or -1 when there is none;
     * firstFramePath is filled only when a first-frame display was pending at load time.
     */
    data class TimelapseEditorState(
        val name: String,
        val items: List<TimelapseItem>,
        val position: Int,
        val creatingVideo: Boolean = false,
        val videoProgress: Int = 0,
        val firstFramePath: String? = null

    )

    companion object

    /**
     * Reading this before the first Success in loadTimelapse throws
     * UninitializedPropertyAccessException, and openEditName, the video methods and getFramePaths
     * all read it.
     */
    private lateinit var timelapse: Timelapse

    // Set when the first frame is requested before any item has been loaded
    private var pendingDisplay = false

    private val mutableState = MutableStateFlow(
        TimelapseEditorState(
            "",
            listOf(),
            0,
            false,
            0,
            null
        )
    )
    val state: StateFlow<TimelapseEditorState> = mutableState

    private val mutableEffect = MutableStateFlow<EditorEffect>(EditorEffect.Empty)
    val effect: StateFlow<EditorEffect> = mutableEffect

    fun loadTimelapse() {
        viewModelScope.launch {
            val item = timelapseUseCase.getTimelapsePhotos(params.timelapseId)
            // Each Success emission rebuilds the whole state from the stored timelapse, which
            // discards any reordering of items that has not been persisted.
            item.collect {
                if (it is Resource.Success) {
                    timelapse = it.data!!
                    val data = timelapseUseCase
                        .buildTimelapseItems(timelapse)
                        .map { item ->
                            when (item) {
                                is TimelapseEntry.PhotoEntry -> TimelapseItemMapper.toPhotoItem(item)
                                is TimelapseEntry.AddEntry -> TimelapseItemMapper.toAddItem(item)
                            }
                        }
                    // For example, [Photo, Photo, Add] gives 2.
                    val addIndex = data.indexOfFirst { item -> item is TimelapseItem.AddItem }
                    // A first-frame request made while the items were empty is delivered here
                    // through state rather than as an effect; frames[0] throws if the loaded
                    // timelapse has no frames.
                    if (pendingDisplay) {
                        pendingDisplay = false
                        mutableState.value = TimelapseEditorState(
                            timelapse.name, data, addIndex, false,
                            0, timelapse.frames[0].path
                        )
                    } else {
                        mutableState.value = TimelapseEditorState(
                            timelapse.name, data, addIndex, false,
                            0, null
                        )
                    }

                }
            }
        }
    }

    fun moveItem(from: Int, to: Int) {
        // Slot 0 is pinned. Because the item is removed before it is inserted, to indexes the
        // shortened list: moveItem(3, 1) on [A, B, C, D] gives [A, D, B, C].
        if (from == 0 || to == 0) return
        val items = mutableState.value.items.toMutableList()
        items.add(to, items.removeAt(from))
        mutableState.value = mutableState.value.copy(items = items)
    }

    fun exportVideo() {
        viewModelScope.launch {
            // Encoding runs only when deleteTimelapse returns true; otherwise the file already at
            // videoPath is saved unchanged.
            val item = timelapseUseCase.deleteTimelapse(timelapse.id)
            if (item) {
                createVideo()
                timelapseUseCase.setTimelapseVisibility(timelapse.id, false)
            }
            val file = File(timelapse.videoPath)
            // Every emission, whatever its content, clears the progress and sets Idle.
            timelapseUseCase.saveToDownloads(file).collect {
                mutableState.value =
                    mutableState.value.copy(creatingVideo = false, videoProgress = 0)
                mutableEffect.value = EditorEffect.Idle
            }
        }

    }

    fun persistFrameOrder() {
        viewModelScope.launch {
            // Add items are dropped, and each photo's position in the filtered list becomes its
            // frame index, so [Photo a, Add, Photo b] yields a=0 and b=1.
            val frames = mutableState.value.items
                .filterIsInstance<TimelapseItem.PhotoItem>()
                .mapIndexed { index, it ->
                    Timelapse.TimelapseFrame(it.id, index, it.filePath)
                }
            timelapseUseCase.updateTimelapse(timelapse, frames).collect {
                if (it is Resource.Success) {
                    timelapse = it.data!!
                    mutableEffect.value = EditorEffect.DisplayFrame(timelapse.frames[0].path)
                }
            }
        }
    }


    fun openEditName() {
        mutableEffect.value = EditorEffect.LaunchEditName(timelapse.id, timelapse.name)
    }

    fun loadImage(uri: String) {
        // Both caches are skipped so the uri is decoded fresh each time; preload needs no view,
        // and the listener passes the bitmap on to addFrame.
        Glide.with(application)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    // Returning true marks the event as handled, so Glide does not notify the
                    // target.
                    return true
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    if (resource != null) addFrame(resource)
                    return true
                }


            })
            .preload()

    }

    fun postVideo() {
        viewModelScope.launch {
            val item = timelapseUseCase.deleteTimelapse(timelapse.id)
            if (item) {
                createVideo()
                timelapseUseCase.setTimelapseVisibility(timelapse.id, false)
            }
            // The effect carries the path even when no encoding ran in this call.
            mutableState.value = mutableState.value.copy(
                creatingVideo = false,
                videoProgress = 0
            )
            mutableEffect.value = EditorEffect.PostVideo(timelapse.videoPath)
        }
    }

    /**
     * Callers are responsible for clearing creatingVideo afterwards. Only PhotoItem paths are
     * encoded, in the current list order, so an unpersisted reordering is still used.
     */
    private suspend fun createVideo() {
        mutableState.value = mutableState.value.copy(
            creatingVideo = true,
            videoProgress = 0
        )
        val creator = VideoEncoder()
        val saver = timelapseUseCase.fetchTimelapses()
        val videoPath = timelapse.videoPath
        creator.encodeVideo(
            videoPath,
            mutableState.value.items.filterIsInstance<TimelapseItem.PhotoItem>().map { it.filePath },
            saver,
            EncodingInfo()
        ) { progress ->
            mutableState.value = mutableState.value.copy(videoProgress = (100 * progress).toInt())
        }
    }


    fun shareVideo() {
        viewModelScope.launch {
            val item = timelapseUseCase.deleteTimelapse(timelapse.id)
            if (item) {
                createVideo()
                timelapseUseCase.setTimelapseVisibility(timelapse.id, false)
            }
            val file = File(timelapse.videoPath)
            mutableState.value = mutableState.value.copy(
                creatingVideo = false,
                videoProgress = 0
            )
            // The authority must match a FileProvider declared for the app; getUriForFile throws
            // IllegalArgumentException for a file outside its configured paths.
            val uri = FileProvider.getUriForFile(
                application,
                "fr.quanevia.fileprovider", file
            )

            mutableEffect.value = EditorEffect.ShareVideo(uri)
        }
    }

    fun resetEffect() {
        mutableEffect.value = EditorEffect.Empty
    }

    fun showFirstFrame() {
        // With no items loaded yet, the request is deferred to the next Success in loadTimelapse.
        if (mutableState.value.items.isNotEmpty()) {
            viewModelScope.launch {
                mutableEffect.value = EditorEffect.DisplayFrame(timelapse.frames[0].path)
            }
        } else {
            pendingDisplay = true
        }

    }

    fun addFrame(bitmap: Bitmap) {
        viewModelScope.launch {
            // This list is copied before the upload. On success, the new photo is appended to the
            // current state items.
            val items = mutableState.value.items.toMutableList()
            // The index is the item count at call time, including any AddItem, and is passed as
            // the upload position.
            val index = items.size
            val uri = application.filesDir.absolutePath
            timelapseUseCase.uploadPhoto(index, uri, bitmap, timelapse.id).collect {
                if (it is Resource.Success) {
                    val frames = timelapse.frames.toMutableList()
                    frames.add(it.data!!)
                    timelapse = timelapse.copy(frames = frames)
                    // The copied list supplies only the index, so the new PhotoItem is placed
                    // after any AddItem already present, and items changed during the upload are
                    // kept.
                    mutableState.value = mutableState.value.copy(
                        items = mutableState.value.items + TimelapseItem.PhotoItem(it.data!!.id, it.data!!.path)
                    )
                }
            }
        }
    }

    fun deleteFrame(timelapsePhotoId: String) {
        viewModelScope.launch {
            // Deletion is skipped when a single frame remains. On Success, loadTimelapse starts
            // another collecting coroutine, and showFirstFrame then checks the items that are not
            // yet reloaded, so it may emit right away from the replaced timelapse.
            if (timelapse.frames.size > 1) {
                timelapseUseCase.getTimelapsePhoto(timelapse.id, timelapsePhotoId).collect {
                    if (it is Resource.Success) {
                        timelapse = it.data!!
                        loadTimelapse()
                        showFirstFrame()
                    }
                }
            }
        }
    }

    fun saveTimelapse() {
        viewModelScope.launch {
            timelapseUseCase.getTimelapse(timelapse.id).collect {
                if (it is Resource.Success) {
                    // The returned data is not used; every Success simply signals Saved.
                    mutableEffect.value = EditorEffect.Saved
                }
            }
        }
    }

    /**
     * This reads the stored frames, not the state items, so an unpersisted reordering is not
     * reflected.
     */
    fun getFramePaths(): List<String> = timelapse.frames.map { it.path }
}

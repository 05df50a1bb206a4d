/*
 * Turns a chosen avatar drawable into a PNG file in the app cache and uploads it as the profile
 * picture, publishing each step as an UploadState. chooseAvatar sets the state to Uploading,
 * renders the file on the IO dispatcher through writeAvatar, then collects the store's upload flow
 * and maps each Resource to Uploading, Done or Failed. The screen observes stateFlow and calls
 * resetState to go back to Idle after it has handled Done or Failed.
 */
package fr.quanevia.profile.presentation.chooseavatar

import account.UserPictureStore
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * The avatars a member can take as profile picture instead of a photo (the picture store's avatar set); the one
 * chosen is drawn into a PNG file and uploaded as the new profile picture.
 */
class ChooseAvatarViewModel(
    private val application: Application,
    private val userPictureStore: UserPictureStore,
) : AndroidViewModel(application) {

    /**
     * Uploading with a null progress covers the time before the store reports a percentage,
     * including the time spent drawing the file.
     */
    sealed class UploadState {
        data object Idle : UploadState()
        data class Uploading(val progress: Int?) : UploadState()
        data object Done : UploadState()
        data object Failed : UploadState()
    }

    /**
     * Drawable resource ids of the offered avatars, read once when the view model is built.
     */
    val avatars: List<Int> = userPictureStore.getPictures()

    private val state = MutableStateFlow<UploadState>(UploadState.Idle)
    val stateFlow: Flow<UploadState> = state

    fun chooseAvatar(drawableRes: Int) {
        // A second tap is ignored only while an upload runs; Done and Failed do not block, so a
        // new choice can start right after a result.
        if (state.value is UploadState.Uploading) return
        // Set before launching, so the guard above already holds for taps that arrive while the
        // coroutine is starting.
        state.value = UploadState.Uploading(null)
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) { writeAvatar(drawableRes) }
            if (file == null) {
                state.value = UploadState.Failed
                return@launch
            }
            userPictureStore.uploadPicture(file.absolutePath)
                .flowOn(Dispatchers.IO)
                .collect { resource ->
                    state.value = when (resource) {
                        is Resource.Success -> UploadState.Done
                        is Resource.Failure -> UploadState.Failed
                        is Resource.Progress -> UploadState.Uploading(resource.progress)
                    }
                }
        }
    }

    fun resetState() {
        state.value = UploadState.Idle
    }

    /** The avatar drawable as a square PNG in the cache, or null when it cannot be drawn. */
    private fun writeAvatar(drawableRes: Int): File? {
        val drawable = ContextCompat.getDrawable(application, drawableRes) ?: return null
        // The width falls back to AVATAR_SIZE when the drawable has no intrinsic width, and the
        // height then falls back to that width: a 96x96 vector gives a 96x96 bitmap, and a
        // drawable reporting -1 for both sizes gives 512x512.
        val size = drawable.intrinsicWidth.takeIf { it > 0 } ?: AVATAR_SIZE
        val bitmap = Bitmap.createBitmap(size, drawable.intrinsicHeight.takeIf { it > 0 } ?: size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        // The name depends only on the resource id, so choosing the same avatar again overwrites
        // the same cache file.
        val file = File(application.cacheDir, "avatar_$drawableRes.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality value of
        // 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private companion object {
        const val AVATAR_SIZE = 512
    }
}

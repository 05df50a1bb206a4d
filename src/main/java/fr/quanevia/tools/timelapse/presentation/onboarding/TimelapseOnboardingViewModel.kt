/*
 * Turns a picked image path into a new timelapse. Glide decodes the path into a Bitmap with disk
 * and memory caching disabled, and the bitmap goes to the interactor's addPhoto. On a successful
 * resource, state switches to TimelapseCreated with the new id. State is a StateFlow that starts
 * as Idle, and the fragment calls resetState after consuming each value.
 */
package fr.quanevia.tools.timelapse.presentation.onboarding

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import resources.R
import timelapse2.TimelapseInteractor

class TimelapseOnboardingViewModel(
    private val application: Application,
    private val useCase: TimelapseInteractor,
) : ViewModel() {
    sealed class UiState {
        object Idle : UiState()

        data class TimelapseCreated(val timelapseId: String) : UiState()
    }

    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = _state

    private fun createTimelapse(bitmap: Bitmap) {
        // Runs in viewModelScope, so collection of addPhoto's flow is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch {
            val timelapseName = application.getString(R.string.timelapse_default_name)
            val privateDir = application.filesDir.absolutePath
            // The name comes from a string resource and files go under the app's private files
            // directory. Only Success emissions change state; other resources are ignored.
            useCase.addPhoto(0, timelapseName, privateDir, bitmap).collect { resource ->
                if (resource is Resource.Success) {
                    // Throws if a Success arrives with null data.
                    _state.value = UiState.TimelapseCreated(resource.data!!.id)
                }
            }
        }
    }

    fun loadImage(uri: String) {
        // submit starts an asynchronous load whose result arrives only through the listener.
        // Skipping both caches makes each call decode the file afresh.
        Glide.with(application)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    resource?.let { createTimelapse(resource) }
                    // Returning true marks the result as handled, so Glide does not pass it on to
                    // the target.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // A failed load is also marked handled and leaves the state unchanged, so the
                    // screen stays idle.
                    return true
                }
            })
            .submit()
    }

    /**
     * Sets the state back to Idle after each emission the fragment handles, so a consumed
     * TimelapseCreated is not delivered again.
     */
    fun resetState() {
        _state.value = UiState.Idle
    }
}

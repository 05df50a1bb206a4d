package dp

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.genderchecker.data.service.GenderVerificationService
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import wo.GenderVerificationEntity

/**
 * Sends the member's selfie for the gender check. While it uploads, [state] gives the progress (0 to 90 for the
 * upload, 100 once it is sent and the server is checking it), then the result.
 */
class GenderVerificationViewModel(private val service: GenderVerificationService) : ViewModel() {

    sealed class State {
        object Idle : State()
        data class Progress(val progress: Int?) : State()
        object Success : State()
        data class Error(val canRetry: Boolean) : State()
    }

    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state

    /** The last answer; null before one or when the call failed (a failed call may be tried again). */
    private var lastStatus: GenderVerificationEntity.ResultStatus? = null

    fun canRetry(): Boolean = lastStatus != GenderVerificationEntity.ResultStatus.OK &&
        lastStatus != GenderVerificationEntity.ResultStatus.MAX_RETRY_LIMIT_REACHED

    fun resetState() {
        _state.value = State.Idle
    }

    fun verify(picture: Bitmap) {
        _state.value = State.Progress(0)
        viewModelScope.launch {
            lastStatus = try {
                val jpeg = withContext(Dispatchers.Default) {
                    ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
                }
                val body = UploadBody(jpeg, "image/jpeg".toMediaType()) { _state.value = State.Progress(it) }
                service.verifyGender(MultipartBody.Part.createFormData("selfie", "selfie.jpg", body)).toEntity().status
            } catch (e: Exception) {
                null
            }
            _state.value = State.Progress(null)
            _state.value = when (lastStatus) {
                GenderVerificationEntity.ResultStatus.OK -> State.Success
                else -> State.Error(canRetry())
            }
        }
    }

    /** The selfie's bytes, telling [onProgress] how far the upload is as they are written. */
    private class UploadBody(
        private val bytes: ByteArray,
        private val type: MediaType,
        private val onProgress: (Int) -> Unit,
    ) : RequestBody() {
        override fun contentType(): MediaType = type
        override fun contentLength(): Long = bytes.size.toLong()
        override fun writeTo(sink: BufferedSink) {
            var written = 0
            while (written < bytes.size) {
                val count = minOf(CHUNK, bytes.size - written)
                sink.write(bytes, written, count)
                written += count
                onProgress(written * 90 / bytes.size)
            }
            sink.flush()
            onProgress(100)
        }
    }

    private companion object {
        const val CHUNK = 8 * 1024
    }
}

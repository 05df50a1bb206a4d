// Stand-in for the video trimmer library's VideoTrimmerActivity (the trimmer library is not served).
package videotrimmer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher

/**
 * The trimming screen. This stand-in cuts nothing: it hands the chosen video back at once, as the whole
 * trimmed result, with RESULT_OK; the requested mode, compression and duration travel with the request.
 */
class VideoTrimmerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getStringExtra(EXTRA_SOURCE)
        if (source == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_PATH, source))
        }
        finish()
    }

    /** A trim request being built for one video. */
    class Request(private val videoUri: String) {
        private var trimMode: TrimMode = TrimMode.FIXED_DURATION
        private var compression: CompressionSettings? = null
        private var fixedDurationSeconds: Int? = null

        fun setTrimMode(mode: TrimMode) = apply { trimMode = mode }

        fun setCompression(settings: CompressionSettings) = apply { compression = settings }

        fun setFixedDuration(seconds: Int) = apply { fixedDurationSeconds = seconds }

        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, VideoTrimmerActivity::class.java)
                .putExtra(EXTRA_SOURCE, videoUri)
                .putExtra(EXTRA_MODE, trimMode.name)
            fixedDurationSeconds?.let { intent.putExtra(EXTRA_DURATION, it) }
            compression?.let { intent.putExtra(EXTRA_QUALITY, it.quality).putExtra(EXTRA_BITRATE, it.bitrateText) }
            launcher.launch(intent)
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "videotrimmer.SOURCE"
        private const val EXTRA_MODE = "videotrimmer.MODE"
        private const val EXTRA_DURATION = "videotrimmer.DURATION"
        private const val EXTRA_QUALITY = "videotrimmer.QUALITY"
        private const val EXTRA_BITRATE = "videotrimmer.BITRATE"
        private const val EXTRA_RESULT_PATH = "videotrimmer.RESULT_PATH"

        fun forVideo(uri: String): Request = Request(uri)

        /** The path of the trimmed video in the trimmer's result, or null when there is none. */
        fun getVideoPath(data: Intent): String? = data.getStringExtra(EXTRA_RESULT_PATH)
    }
}

/*
 * OkHttp request body that uploads an image and reports progress. Construction copies the source
 * into a fixed file in the Facebook SDK cache directory: either a Bitmap recompressed to JPEG, or
 * the stream behind a Uri. contentLength and writeTo then read that file. While OkHttp runs
 * writeTo, each chunk posts a percentage to the listener on the main thread. If the Uri cannot be
 * opened, a listener that is also a ProgressListener gets onFailed and no file is set, so writeTo
 * throws.
 */
package fr.quanevia.ws.backend

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.annotation.Keep

import com.facebook.FacebookSdk

import fr.quanevia.utils.AppInfo

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

/**
 * RequestBody wrapper that reports back upload progress
 */
@Keep
class ProgressRequestBody private constructor(source: UploadSource, private val listener: UploadCallbacks?) : RequestBody() {

    /**
     * Its initializer runs before the init block below because of declaration order; placed after
     * it, the = null would wipe out the file set by prepareUpload. Every instance uses the same
     * file name in the cache directory.
     */
    private var mFile: File? = null

    init {
        when (source) {
            is UploadSource.BitmapToUpload -> init(source.bitmap)
            is UploadSource.UriToUpload -> init(source.uri)
        }
    }

    constructor(uri: Uri, listener: UploadCallbacks?) : this(UploadSource.UriToUpload(uri), listener)

    constructor(bitmap: Bitmap, listener: UploadCallbacks?) : this(UploadSource.BitmapToUpload(bitmap), listener)

    fun init(bitmap: Bitmap) {
        val bos = ByteArrayOutputStream()
        // Quality 100 keeps the most detail; the whole compressed image is held in memory before
        // it is copied to the cache file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapdata = bos.toByteArray()
        val bs = ByteArrayInputStream(bitmapdata)
        prepareUpload(bs)
    }

    fun init(uri: Uri) {
        if (uri.path == null) {
            (listener as? ProgressListener)?.onFailed()
            return
        }

        var fi: InputStream? = null
        try {
            // Treats the Uri path as a filesystem path; when that is not a readable file, the
            // constructor throws and the content resolver is tried next.
            fi = FileInputStream(File(uri.path))
        } catch (ignored: Throwable) {
            // falls back to the content resolver below
        }
        if (fi == null) {
            fi = try {
                AppInfo.getContext().contentResolver.openInputStream(uri)
            } catch (e: Exception) {
                (listener as? ProgressListener)?.onFailed()
                return
            }
        }
        // If the resolver returned null, nothing is prepared and no failure is reported.
        fi?.let { prepareUpload(it) }
    }

    private fun prepareUpload(fi: InputStream) {
        try {
            mFile = File(FacebookSdk.getCacheDir(), "quanevia_image")
            // Copies in 4096-byte chunks until read returns -1; use closes the output stream even
            // on failure, while the input is closed by hand on both paths.
            mFile!!.outputStream().use { fo ->
                val buffer = ByteArray(4096)
                var count = fi.read(buffer)
                while (count != -1) {
                    fo.write(buffer, 0, count)
                    count = fi.read(buffer)
                }
                fo.flush()
            }
            try {
                fi.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            try {
                fi.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }

        }
    }

    override fun contentLength(): Long {
        // 0 when no file was prepared.
        return mFile?.length() ?: 0
    }

    override fun contentType(): MediaType? {
        return "image/*".toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val outFile = mFile ?: throw IOException("No file prepared for upload")
        val fileLength = outFile.length()
        val handler = Handler(Looper.getMainLooper())

        outFile.source().use { source ->
            var uploaded: Long = 0
            // Reads go straight into the sink's buffer, and the flush after each chunk of up to
            // 2048 bytes pushes those bytes out before their progress is posted.
            val memory = sink.buffer
            while (true) {
                val read = source.read(memory, DEFAULT_BUFFER_SIZE.toLong())
                if (read == -1L) {
                    break
                }
                uploaded += read
                sink.flush()
                // For example, a 10000-byte file posts 20, 40, 61, 81 and 100 after 2048, 4096,
                // 6144, 8192 and 10000 bytes.
                handler.post(ProgressUpdater(uploaded, fileLength))
            }
        }
    }

    /**
     * Inner so that run can reach the outer listener; each instance holds the counts of one chunk,
     * so every post reports its own progress.
     */
    private inner class ProgressUpdater(private val mUploaded: Long, private val mTotal: Long) : Runnable {
        override fun run() {
            // Multiplying before dividing keeps integer division from truncating each fraction to
            // 0.
            listener?.onProgressUpdate((100 * mUploaded / mTotal).toInt())
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }

    /** Upload progress only (the birbit jobs of the older screens). */
    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
    }

    /**
     * init(uri) checks for this subtype with as?, so only listeners that implement it hear about
     * failures to open the Uri.
     */
    interface ProgressListener : UploadCallbacks {
        fun onFailed()
    }

    /**
     * Lets both public constructors funnel into the single private constructor, which the init
     * block then dispatches on.
     */
    private sealed class UploadSource {
        data class BitmapToUpload(val bitmap: Bitmap) : UploadSource()
        data class UriToUpload(val uri: Uri) : UploadSource()
    }
}

/*
 * Turns a list of frame image paths into an H.264 MP4 video using the platform MediaCodec encoder
 * and MediaMuxer. encodeVideo prepares the output file, picks an AVC encoder, configures and
 * starts it, and opens the muxer. It then has EglHelper draw each frame into a bitmap that goes
 * into a queue. encodeFrames converts each queued bitmap to semi-planar YUV, feeds it to the codec
 * a set number of times with rising timestamps, passes encoded output to the muxer, and reports
 * progress on the main thread. When the queue runs dry it signals end of stream, drains the
 * remaining output and releases codec and muxer, which together with the queue, frame counter and
 * track index form shared instance state.
 */
package timelapse

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Size
import app.encoding.EncodingInfo
import egl.EglHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.properties.Delegates

internal class VideoEncoder {

    private lateinit var outputFile: File
    private var videoTrackIndex = 0
    private var codec: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    private var muxerStarted = false
    private var bitmapQueue: Queue<Bitmap> = ConcurrentLinkedQueue()
    /**
     * Counts every frame queued to the codec across all bitmaps; it sets each presentation time
     * and is the numerator of the progress value.
     */
    private var frameIndex = 0
    /**
     * Fixed output size, used both for the encoder format and for the size each frame is drawn at.
     */
    private val width = 620
    private val height = 800
    /**
     * Delegates.notNull throws if this is read before encodeVideo assigns it, so encoding has to
     * run after that assignment.
     */
    private var frameRate by Delegates.notNull<Int>()
    /**
     * How many consecutive video frames each source bitmap becomes, so a larger count keeps each
     * image on screen longer.
     */
    private var bitmapRepeatCount by Delegates.notNull<Int>()

    /**
     * Microsecond timestamp: a fixed offset plus frameIndex seconds divided by frameRate, so at 30
     * fps frame 3 gets 132 + 100000 = 100132.
     */
    private fun computePresentationTimeUs(frameIndex: Long, frameRate: Int): Long {
        return  132 + frameIndex * 1_000_000 / frameRate
    }

    private suspend fun encodeFrames(callback: (Float) -> Unit) {
        val totalNbFrames = bitmapQueue.size
        var bitmap: Bitmap? = null
        // Polls until a non-null bitmap appears or the queue empties; with nothing queued, codec
        // and muxer are released without writing anything.
        while (bitmapQueue.size > 0 && bitmap == null) {
            bitmap = bitmapQueue.poll()
        }

        if (bitmap == null) {
            releaseCodecs()
            return
        }

        var frameData: ByteArray = convertBitmap(bitmap.width, bitmap.height, bitmap)
        var bitmapIteration = 0
        val timeoutUs = 500_000L

        while (true) {
            // While the current bitmap has repeats left, the same YUV bytes are queued again as a
            // new frame with the next timestamp; only a successful input dequeue advances
            // frameIndex and the repeat counter.
            if (bitmapIteration < bitmapRepeatCount) {
                val inputBufferId = codec!!.dequeueInputBuffer(timeoutUs)
                val pts = computePresentationTimeUs(frameIndex.toLong(), frameRate)
                if (inputBufferId >= 0) {
                    val inputBuffer = codec!!.getInputBuffer(inputBufferId)
                    inputBuffer?.clear()
                    inputBuffer?.put(frameData)
                    codec!!.queueInputBuffer(inputBufferId, 0, frameData.size, pts, 0)
                    frameIndex++
                    bitmapIteration++
                }

                // Output is pulled after each input attempt, so encoded data keeps leaving the
                // codec while input continues.
                val bufferInfo = MediaCodec.BufferInfo()
                val outputBufferId = codec!!.dequeueOutputBuffer(bufferInfo, timeoutUs)
                if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Nothing to do
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer can only add its track and start once the codec reports its actual
                    // output format, which arrives before the first encoded sample.
                    videoTrackIndex = muxer!!.addTrack(codec!!.outputFormat)
                    muxer!!.start()
                    muxerStarted = true
                } else if (outputBufferId >= 0 && bufferInfo.size != 0) {
                    val outputBuffer = codec!!.getOutputBuffer(outputBufferId)
                    if (outputBuffer != null) {
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        muxer!!.writeSampleData(videoTrackIndex, outputBuffer, bufferInfo)
                        codec!!.releaseOutputBuffer(outputBufferId, false)
                    }

                    // Progress is frames queued over total frames, reported on the main thread;
                    // with a repeat count of 2 and 10 bitmaps, frameIndex 5 gives 0.25.
                    withContext(Dispatchers.Main) {
                        callback(frameIndex.toFloat() / (bitmapRepeatCount * totalNbFrames))
                    }
                }
                continue
            } else {
                bitmap!!.recycle()
                bitmap = null
                // Once the bitmap has been used bitmapRepeatCount times the next one is taken; if
                // none remains, drainEncoder finishes the stream.
                while (bitmapQueue.size > 0 && bitmap == null) {
                    bitmap = bitmapQueue.poll()
                }
                if (bitmap == null) {
                    drainEncoder(timeoutUs)
                    break
                } else {
                    bitmapIteration = 0
                    frameData = convertBitmap(bitmap.width, bitmap.height, bitmap)
                }
            }
        }

        releaseCodecs()
    }

    /**
     * Ends the stream by queuing one empty input buffer flagged end of stream, then keeps
     * dequeuing output, writing non-empty samples and releasing each returned buffer, until the
     * buffer carrying the end-of-stream flag comes out. A timeout simply loops again.
     */
    private fun drainEncoder(timeoutUs: Long) {
        val bufferInfo = MediaCodec.BufferInfo()
        var eosQueued = false
        while (true) {
            if (!eosQueued) {
                val inputBufferId = codec!!.dequeueInputBuffer(timeoutUs)
                if (inputBufferId >= 0) {
                    val pts = computePresentationTimeUs(frameIndex.toLong(), frameRate)
                    codec!!.queueInputBuffer(inputBufferId, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    eosQueued = true
                }
            }
            val outputBufferId = codec!!.dequeueOutputBuffer(bufferInfo, timeoutUs)
            if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoTrackIndex = muxer!!.addTrack(codec!!.outputFormat)
                muxer!!.start()
                muxerStarted = true
            } else if (outputBufferId >= 0) {
                val outputBuffer = codec!!.getOutputBuffer(outputBufferId)
                if (outputBuffer != null && bufferInfo.size != 0) {
                    outputBuffer.position(bufferInfo.offset)
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                    muxer!!.writeSampleData(videoTrackIndex, outputBuffer, bufferInfo)
                }
                codec!!.releaseOutputBuffer(outputBufferId, false)
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
    }

    /**
     * Writes a full-size Y plane followed by interleaved U,V byte pairs, one pair per 2x2 block,
     * so yuv must hold width*height*3/2 bytes.
     */
    private fun convertArgbToYuv420(yuv: ByteArray, argb: IntArray, width: Int, height: Int) {
        // Indexes for the interleaved UV plane, the Y plane and the ARGB pixels
        var uvIndex = width * height
        var yIndex = 0
        var argbIndex = 0
        var r: Int
        var g: Int
        var b: Int
        // Conversion loop
        for (j in 0 until height) {
            for (i in 0 until width) {
                // Extracting RGB components from the pixel integer
                r = (argb[argbIndex] and 0xff0000) shr 16
                g = (argb[argbIndex] and 0xff00) shr 8
                b = argb[argbIndex] and 0xff

                // Calculating YUV values
                val y = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).coerceIn(0, 255)
                val u = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).coerceIn(0, 255)
                val v = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).coerceIn(0, 255)

                // Setting the Y value for the pixel
                yuv[yIndex] = y.toByte()
                yIndex++
                if (j % 2 == 0 && argbIndex % 2 == 0) {
                    //Set u,v values
                    yuv[uvIndex] = u.toByte()
                    yuv[uvIndex + 1] = v.toByte()
                    uvIndex += 2
                }
                argbIndex++
            }
        }
    }

    private fun convertBitmap(width: Int, height: Int, bitmap: Bitmap): ByteArray {
        // 4:2:0 size: for 620x800, 496000 luma bytes plus 248000 chroma bytes gives 744000.
        val convertedSize = (width * height * 3 / 2)
        val argbArray = IntArray(width * height)
        // Stride equals width, so rows are packed into argbArray with no padding.
        bitmap.getPixels(argbArray, 0, width, 0, 0, width, height)
        val frameData = ByteArray(convertedSize)
        convertArgbToYuv420(frameData, argbArray, width, height)
        bitmap.recycle()
        return frameData
    }

    /**
     * Each object is set to null after release, so a second call does nothing; the muxer is
     * stopped only if it was started, since MediaMuxer rejects stop before start.
     */
    private fun releaseCodecs() {
        codec?.let {
            it.stop()
            it.release()
            codec = null
        }
        muxer?.let {
            if (muxerStarted) it.stop()
            muxerStarted = false
            it.release()
            muxer = null
        }
    }

    /**
     * Returns the first encoder in MediaCodecList order whose supported types include the MIME
     * type, compared case-insensitively, or null if none does.
     */
    private fun findEncoderByType(videoMimeType: String): MediaCodecInfo? {
        val codecsCount = MediaCodecList.getCodecCount()
        for (i in 0 until codecsCount) {
            val codecInfo = MediaCodecList.getCodecInfoAt(i)
            if (!codecInfo.isEncoder) continue
            for (type in codecInfo.supportedTypes) {
                if (type.equals(videoMimeType, ignoreCase = true)) {
                    return codecInfo
                }
            }
        }
        return null
    }

    fun enqueueBitmap(frame: Bitmap) {
        // Frames arriving before codec and muxer exist are dropped, not held for later.
        if (codec != null && muxer != null) {
            bitmapQueue.add(frame)
        }
    }

    /**
     * Encodes a list of frames into a video file and updates the progress via the provided callback.
     * @param framesPaths The list of file paths to the frames.
     * @param backgroundBitmap The background bitmap.
     * @param encodingInfo The encoding information containing frame rate and encoding speed.
     * @param progressHandler A callback to report progress as a percentage (from 0.0 to 1.0).
     */
    suspend fun encodeVideo(
        finalVideoPath: String,
        framesPaths: List<String>,
        backgroundBitmap: Bitmap,
        encodingInfo: EncodingInfo,
        progressHandler: (Float) -> Unit
    ) = withContext(Dispatchers.IO) {
        val file = File(finalVideoPath)
        // Missing parent directories are created before an empty file; an existing file is deleted
        // so the muxer writes a fresh one at that path.
        if (!file.exists()) {
            if (file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }
            file.createNewFile()
        } else {
            file.delete()
        }

        outputFile = file
        val absolutePath = try {
            outputFile.canonicalPath
        } catch (e: IOException) {
            return@withContext
        }

        // Both values must be set here, before encodeFrames and computePresentationTimeUs read
        // them.
        frameRate = encodingInfo.frameRate
        bitmapRepeatCount = encodingInfo.encodingSpeed.bitmapRepeatCount

        // Each setup failure below returns from the coroutine without producing a video.
        val encoderCodecInfo = findEncoderByType("video/avc")
            ?: return@withContext

        codec = try {
            MediaCodec.createByCodecName(encoderCodecInfo.name)
        } catch (e: IOException) {
            return@withContext
        }

        // Encoder input is YUV420 semi-planar at the fixed size, 16 Mbit/s, with a key frame every
        // second, matching the layout convertArgbToYuv420 writes.
        val fmt = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        fmt.setInteger(MediaFormat.KEY_BIT_RATE, 16_000_000)
        fmt.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        fmt.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
        )
        fmt.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        codec!!.configure(fmt, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec!!.start()

        muxer = try {
            MediaMuxer(absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: IOException) {
            return@withContext
        }

        // Frames are drawn and queued only after codec and muxer exist, since enqueueBitmap
        // discards them otherwise; all frames are queued before encoding starts, so totalNbFrames
        // covers the whole list.
        framesPaths.forEach { framePath ->
            val frame = EglHelper.drawFrame(
                frameRealPath = framePath,
                outputSize = Size(width, height),
                alphaMaskBitmap = backgroundBitmap
            )
            enqueueBitmap(frame)
        }
        encodeFrames(progressHandler)
    }

    companion object {
        private val TAG = VideoEncoder::class.java.simpleName
    }
}

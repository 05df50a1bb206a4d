/*
 * Mirrors the screen into an MP4 file while the service runs. onStartCommand first makes the
 * service a foreground service, then reads the capture result, the capture data and the output
 * folder from the intent, and starts at most one recording. onDestroy stops the recording and
 * releases the recorder, the virtual display and the projection. It then passes the file's path to
 * the screen recording manager, or null when nothing usable was recorded. The four fields carry
 * the running recording from the first call to the second.
 */
package com.syvinor.shake.internal.shake.recording

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import com.syvinor.shake.internal.AppServices
import com.syvinor.shake.internal.ScreenRecordingNotification
import com.syvinor.shake.internal.ShakeLogger
import com.syvinor.shake.internal.TimeProvider

/**
 * Records the screen into the folder it is given while it runs, as a foreground service (written
 * from its callers: ScreenRecordingManager starts it with the capture permission and stops it);
 * when it stops, the manager is told the video's path.
 */
internal class ScreenRecordingService : Service() {
    private var projection: MediaProjection? = null
    private var recorder: MediaRecorder? = null
    private var display: VirtualDisplay? = null
    private var videoPath: String? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground runs before the projection is created because recent Android versions
        // allow a media projection only from a running foreground service of that type.
        val notification = ScreenRecordingNotification(this).buildNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        try {
            // If the intent or the extra is missing, the result code is RESULT_CANCELED.
            val resultCode = intent?.getIntExtra("EXTRA_RESULT_CODE", Activity.RESULT_CANCELED) ?: Activity.RESULT_CANCELED
            @Suppress("DEPRECATION")
            val data = intent?.getParcelableExtra<Intent>("EXTRA_DATA")
            @Suppress("DEPRECATION")
            val directory = intent?.getSerializableExtra("EXTRA_DIRECTORY") as? TimeProvider
            // If the data or the folder is missing, no recording starts. The recorder == null
            // check keeps a second start command from starting a second recording over the running
            // one.
            if (data != null && directory != null && recorder == null) {
                startRecording(resultCode, data, directory)
            }
        } catch (e: Exception) {
            // Any failure in startRecording leaves the fields null, because they are assigned only
            // at its end. stopSelf then leads to onDestroy, which reports a null path.
            ShakeLogger.logDebugWithThrowable("Failed to record the screen.", e)
            stopSelf()
        }
        // The system does not recreate the service on its own, since it would come back without
        // the capture extras.
        return START_NOT_STICKY
    }

    private fun startRecording(resultCode: Int, data: Intent, directory: TimeProvider) {
        val metrics = resources.displayMetrics
        // Dividing by 2 and multiplying by 2 rounds each side down to an even number, as H.264
        // expects; for example, 1081 becomes 1080.
        val width = metrics.widthPixels / 2 * 2
        val height = metrics.heightPixels / 2 * 2
        val path = directory.newVideoPath()

        @Suppress("DEPRECATION")
        val mediaRecorder = MediaRecorder().apply {
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setVideoSize(width, height)
            setVideoFrameRate(30)
            setVideoEncodingBitRate(2_000_000)
            setOutputFile(path)
            // MediaRecorder takes its settings in this order: source, format, encoder, then size,
            // rate and file. prepare must come before mediaRecorder.surface is read below.
            prepare()
        }
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val mediaProjection = manager.getMediaProjection(resultCode, data)
        // The virtual display has the recorder's size and the screen's density, and it renders
        // into the recorder's input surface, so the screen is what gets encoded.
        display = mediaProjection.createVirtualDisplay("shake_recording", width, height, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.surface, null, null)
        mediaRecorder.start()
        // The fields are set only after start succeeds, so onDestroy has something to stop only
        // when a recording is running.
        projection = mediaProjection
        recorder = mediaRecorder
        videoPath = path
    }

    override fun onDestroy() {
        var path: String? = null
        try {
            // stop throws when the recorder has received no frames, for example when it is stopped
            // right after starting. In that case path stays null, so no broken file is reported.
            recorder?.stop()
            path = videoPath
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to stop the screen recording.", e)
        }
        // The release calls run whether or not stop succeeded.
        recorder?.release()
        display?.release()
        projection?.stop()
        recorder = null
        // The manager may be absent; a null path tells it that no video was made.
        AppServices.getScreenRecordingManager()?.onRecordingStopped(path)
        super.onDestroy()
    }

    private companion object {
        const val NOTIFICATION_ID = 7101
    }
}

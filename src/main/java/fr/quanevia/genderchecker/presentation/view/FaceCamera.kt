/*
 * Shows a front-camera preview, runs face detection on live frames and lets the user take a still
 * picture once a face is detected. startCamera stores the listener and binds preview, capture and
 * analysis use cases when the camera provider is ready. The analyzer reports back through
 * setFaceDetected, which switches the shutter button and instruction text. A button press fades in
 * a capture overlay, then plays the shutter sound and captures on the single-thread executor; the
 * decoded bitmap is passed to the listener and shown on the main thread until resetPreview returns
 * to live mode. The executor and shutter sound are released on detach and recreated on the next
 * attach.
 */
package fr.quanevia.genderchecker.presentation.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.Image
import android.media.MediaActionSound
import android.util.AttributeSet
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import databinding.FaceCameraBinding
import facedetection.FaceAnalyzer
import facedetection.FaceDetectionView
import com.google.common.util.concurrent.ListenableFuture
import imaging.ImageUtils
import fr.quanevia.R
import java.util.concurrent.Executors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FaceCamera @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), FaceDetectionView {

    private val binding = FaceCameraBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs both the face analyzer and the capture callback; it is a var so a new one can replace
     * it after onDetachedFromWindow shuts it down.
     */
    private var cameraExecutor = Executors.newSingleThreadExecutor()
    private var shutterSound = MediaActionSound().apply { load(MediaActionSound.SHUTTER_CLICK) }
    private val imageCapture: ImageCapture

    private var listener: PictureListener? = null

    init {
        // The target resolution comes from the whole device screen size in system resources, not
        // from this view's measured size.
        val displayMetrics = Resources.getSystem().displayMetrics
        imageCapture = ImageCapture.Builder()
            .setTargetResolution(Size(displayMetrics.widthPixels, displayMetrics.heightPixels))
            .build()
        binding.cameraDebugOverlay.visibility = GONE
        // Gives haptic feedback on press; returning false leaves the event unconsumed so the click
        // listener still fires.
        binding.takePictureButton.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            false
        }
        binding.takePictureButton.setOnClickListener { fadeInPreview() }
    }

    /**
     * Once this preview is visible, setFaceDetected ignores further detection results until
     * resetPreview hides it again.
     */
    private fun showCapturedPicture(bitmap: Bitmap) {
        binding.cameraPicturePreview.setImageBitmap(bitmap)
        binding.cameraPicturePreview.visibility = VISIBLE
        binding.takePictureButton.visibility = GONE
        binding.cameraInstruction.visibility = GONE
    }

    /**
     * Called on the main executor after the provider future has completed, so get() returns
     * without waiting; any exception while binding is caught and discarded, leaving the view
     * without a running camera.
     */
    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, lifecycleOwner: LifecycleOwner) {
        try {
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            // Clears earlier bindings so that calling startCamera again does not bind the use
            // cases twice.
            cameraProvider?.unbindAll()
            // Binds preview, still capture and analysis to the owner's lifecycle, all on the front
            // lens; the analysis use case keeps only the latest frame, so frames that arrive while
            // the analyzer is busy are dropped.
            cameraProvider?.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build(),
                *arrayOf(
                    preview,
                    imageCapture,
                    ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                        .apply {
                            setAnalyzer(
                                cameraExecutor,
                                FaceAnalyzer(
                                    null,
                                    binding.cameraPreview,
                                    binding.faceOverlay.rectAcceptance,
                                    this@FaceCamera
                                )
                            )
                        }
                )
            )
            preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Fades the overlay to full opacity over 200 ms; the shutter and capture start only when the
     * fade ends.
     */
    private fun fadeInPreview() {
        binding.cameraCapturePreview.animate()
            .alpha(1f).setDuration(FADE_DURATION)
            .withStartAction { prepareFadeIn() }
            .withEndAction { playShutterAndCapture() }
            .start()
    }

    /**
     * Resetting alpha to 0 here makes every press fade in from fully transparent.
     */
    private fun prepareFadeIn() {
        binding.cameraCapturePreview.alpha = 0f
        binding.cameraCapturePreview.visibility = VISIBLE
    }

    private fun playShutterAndCapture() {
        shutterSound.play(MediaActionSound.SHUTTER_CLICK)
        // The callback runs on cameraExecutor, so every view change is posted through MainScope.
        imageCapture.takePicture(
            cameraExecutor,
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // The frame is decoded and rotated before close, because the underlying image
                    // buffer can't be read after the proxy is closed.
                    val bitmap = image.image.decodeRotated(image.imageInfo.rotationDegrees)
                    image.close()
                    MainScope().launch {
                        // If decoding fails, the listener is not called and no still is shown, but
                        // the overlay still fades out.
                        bitmap?.let {
                            listener?.onPictureReady(it)
                            showCapturedPicture(it)
                        }
                        // Fades the overlay out over 500 ms and sets it to GONE at the end so it
                        // no longer covers the preview.
                        binding.cameraCapturePreview.animate().alpha(0f).setDuration(FADE_OUT_DURATION).withStartAction(null)
                            .withEndAction { binding.cameraCapturePreview.visibility = GONE }.start()
                    }
                    super.onCaptureSuccess(image)
                }

                // On failure only the overlay is faded out; the listener receives nothing.
                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    exception.printStackTrace()
                    MainScope().launch {
                        binding.cameraCapturePreview.animate().alpha(0f).setDuration(FADE_OUT_DURATION).withStartAction(null)
                            .withEndAction { binding.cameraCapturePreview.visibility = GONE }.start()
                    }
                }
            }
        )
    }

    // Converts the captured frame to a bitmap and rotates it upright; null when either step fails
    private fun Image?.decodeRotated(rotationDegrees: Int): Bitmap? {
        if (this != null) {
            val bitmap = ImageUtils.toBitmap(this)
            if (bitmap != null) {
                return ImageUtils.rotate(bitmap, rotationDegrees)
            }
        }
        return null
    }

    override fun setFaceDetected(detected: Boolean) {
        // While a captured still is shown, detection updates are ignored so the button and
        // instruction stay hidden.
        if (binding.cameraPicturePreview.visibility == VISIBLE) return
        binding.cameraInstruction.visibility = if (detected) GONE else VISIBLE
        // The button is enabled only while the analyzer reports a face.
        binding.takePictureButton.isEnabled = detected
        binding.cameraInstruction.setText(R.string.camera_center_face_instruction)
    }

    /**
     * Clears the still and instruction text; the next setFaceDetected call sets the text again.
     */
    fun resetPreview() {
        binding.cameraPicturePreview.visibility = GONE
        binding.cameraPicturePreview.setImageDrawable(null)
        binding.takePictureButton.visibility = VISIBLE
        binding.cameraInstruction.setText(null)
        binding.cameraInstruction.visibility = VISIBLE
    }

    /**
     * Replaces any listener stored by an earlier call.
     */
    fun startCamera(lifecycleOwner: LifecycleOwner, listener: PictureListener) {
        this.listener = listener
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({ bindCamera(cameraProviderFuture, lifecycleOwner) }, ContextCompat.getMainExecutor(context))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only recreates the executor and sound after a previous detach has shut them down.
        if (cameraExecutor.isShutdown) {
            cameraExecutor = Executors.newSingleThreadExecutor()
            shutterSound = MediaActionSound().apply { load(MediaActionSound.SHUTTER_CLICK) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cameraExecutor.shutdown()
        shutterSound.release()
    }

    interface PictureListener {
        fun onPictureReady(bitmap: Bitmap)
    }

    companion object {
        /**
         * Both durations are in milliseconds.
         */
        private const val FADE_DURATION = 200L
        private const val FADE_OUT_DURATION = 500L
    }

}

/*
 * Lets a FragmentActivity pick a photo or a video, then sends it through cropping, stickers or
 * video trimming, and hands the final URI to the listener. Its result launchers are registered
 * directly on the activity's result registry under fixed string keys, and each one forwards to a
 * private handler. launchPicker stores the caller's extra in pendingExtra, which every listener
 * callback returns. Images go to crop, then to stickers if allowed. Videos are decoded with Glide
 * to learn their size and then go to the trimmer.
 */
package media.picker

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.resources.R
import app.ui.widget.ErrorPopupWindow
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.gun0912.tedpermission.PermissionListener
import fr.quanevia.image.presentation.PhotoStickerActivity
import java.io.File
import java.util.Locale
import videotrimmer.CompressionSettings
import videotrimmer.TrimMode
import videotrimmer.VideoTrimmerActivity

class MediaPickerManager(
    activity: FragmentActivity,
    private val options: MediaPickerOption,
    private val listener: ImagePickerListener,
) {

    /**
     * Each launcher here is registered without a lifecycle owner, under a constant key, and its
     * lambda passes the result to the matching handler.
     */
    private val videoTrimmerLauncher = activity.activityResultRegistry.register(
        key = "VideoTrimmerResult",
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        onVideoTrimResult(it)
    }

    private val mediaPickerLauncher = activity.activityResultRegistry.register(
        key = "MediaPickerManager",
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        onMediaPicked(activity = activity, result = it)
    }

    private val pickVisualMediaLauncher = activity.activityResultRegistry.register(
        key = "PickVisualMedia",
        contract = ActivityResultContracts.PickVisualMedia(),
    ) {
        onPickVisualMediaResult(activity = activity, uri = it)
    }

    private val cropImageLauncher = activity.activityResultRegistry.register(
        key = "CropImageContract",
        contract = CropImageContract(),
    ) {
        onCropResult(activity = activity, result = it)
    }

    private val stickerLauncher = activity.activityResultRegistry.register(
        key = "StickerResult",
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        onStickerResult(result = it)
    }

    /**
     * Set every time createCameraIntent runs. onMediaPicked falls back to it when the result
     * carries no data URI, which is how a photo that the camera wrote to EXTRA_OUTPUT is found.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Opaque value from the latest launchPicker call, passed back unchanged with every
     * onImagePicked and onVideoPicked. A new launch overwrites it.
     */
    private var pendingExtra: Any? = null

    private val cameraPermissionLauncher = activity.activityResultRegistry.register(
        key = "CameraCaptureManager#CameraPermission",
        contract = ActivityResultContracts.RequestPermission(),
        callback = ::onCameraPermissionResult,
    )

    // Reports a denied permission to the listener.
    private var permissionListener: PermissionListener = object : PermissionListener {
        override fun onPermissionDenied(deniedPermissions: List<String>?) {
            listener.onPermissionDenied()
        }

        override fun onPermissionGranted() {
        }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
    }

    /**
     * Uses the gallery/camera chooser when one resolves. Otherwise it uses the system photo
     * picker, with ImageAndVideo if canChooseVideo is true and ImageOnly if not.
     */
    fun launchPicker(activity: Activity, extra: Any? = null) {
        pendingExtra = extra
        val intent = createPickerIntent(context = activity, canChooseVideo = options.canChooseVideo)
        if (intent != null) {
            mediaPickerLauncher.launch(intent)
        } else if (options.canChooseVideo) {
            pickVisualMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        } else {
            pickVisualMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        // Posted 200 ms later on the main thread, so the permission request follows the picker
        // launch. It only asks when CAMERA is not yet granted.
        Handler(Looper.getMainLooper()).postDelayed({
            requestCameraPermission(activity)
        }, 200)
    }

    private fun requestCameraPermission(activity: Activity) {
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED

        if (!hasCameraPermission) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Ignores cancelled results and results with no data. getStringExtra returns null when the key
     * is missing, and that null is passed to the listener as is.
     */
    private fun onStickerResult(result: ActivityResult) {
        val intent = result.data
        if (result.resultCode == Activity.RESULT_OK && intent != null) {
            listener.onImagePicked(imageUri = intent.getStringExtra("STICKERS_PHOTO_URI"), extra = pendingExtra)
        }
    }

    /**
     * canCrop takes precedence over canAddPhotoStickers. With both true, stickers still follow,
     * from onCropResult. With neither, the URI goes straight to the listener.
     */
    private fun launchCrop(activity: Activity, uri: String) {
        if (options.canCrop) {
            val options = CropImageOptions().apply {
                guidelines = CropImageView.Guidelines.ON
                // Requests an 800x800 output, and fixAspectRatio keeps the crop frame square.
                outputRequestWidth = 800
                outputRequestHeight = 800
                cropShape = CropImageView.CropShape.RECTANGLE
                fixAspectRatio = true
            }

            try {
                cropImageLauncher.launch(CropImageContractOptions(Uri.parse(uri), options))
            } catch (t: Throwable) {
                listener.onImagePicked(imageUri = uri, extra = pendingExtra)
            }
        } else if (this.options.canAddPhotoStickers) {
            PhotoStickerActivity.launch(
                context = activity,
                launcher = stickerLauncher,
                url = uri,
            )
        } else {
            listener.onImagePicked(imageUri = uri, extra = pendingExtra)
        }
    }

    /**
     * PickVisualMedia returns null when the user backs out, and then nothing is reported.
     */
    private fun onPickVisualMediaResult(activity: FragmentActivity, uri: Uri?) {
        val imagePath = uri
        if (imagePath == null) {
            return
        }

        val mimeType = getMimeType(activity.applicationContext, imagePath)
        // A URI counts as a video if its MIME type or its string form contains "video". For
        // example, "video/mp4" from the resolver matches.
        if (mimeType?.isVideo == true || imagePath.toString().isVideo) {
            loadImage(activity = activity, uri = uri.toString())
            return
        }

        this@MediaPickerManager.launchCrop(activity = activity, uri = imagePath.toString())
    }

    /**
     * A successful crop with a URI goes to stickers when allowed and to the listener otherwise.
     * Any other outcome shows the error popup.
     */
    private fun onCropResult(activity: FragmentActivity, result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            val croppedImagePath = result.uriContent
            if (croppedImagePath != null) {
                if (options.canAddPhotoStickers) {
                    PhotoStickerActivity.launch(
                        context = activity,
                        launcher = stickerLauncher,
                        url = croppedImagePath.toString(),
                    )
                } else {
                    listener.onImagePicked(
                        imageUri = croppedImagePath.toString(),
                        extra = pendingExtra,
                    )
                }
                return
            }
        }

        activity.let { ErrorPopupWindow(activity = it, textRes = R.string.error, longDuration = true) }
    }

    /**
     * The trimmed file path is read from the result intent through
     * VideoTrimmerActivity.getVideoPath and reported as a URI string.
     */
    private fun onVideoTrimResult(result: ActivityResult) {
        val croppedUri = result.data
        if (result.resultCode == Activity.RESULT_OK && croppedUri != null) {
            val uri = Uri.parse(VideoTrimmerActivity.getVideoPath(croppedUri)).toString()
            listener.onVideoPicked(uri = uri, extra = pendingExtra)
        }
    }

    /**
     * Glide decodes the video to a Bitmap with disk caching off, only to read its dimensions for
     * the compression settings. The trimmer then opens with a fixed 15-second duration, and its
     * result returns through videoTrimmerLauncher.
     */
    fun loadImage(activity: FragmentActivity, uri: String) {
        Glide.with(activity).asBitmap().load(Uri.parse(uri).toString())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Frames wider than 800 px are halved. For example, 1080x1920 becomes
                        // 540x960, while a width of exactly 800 keeps 800 because the test is
                        // strict.
                        val size = if (resource.width > 800) {
                            CompressionSettings(
                                quality = 30,
                                bitrateText = "1M",
                                width = resource.width / 2, // Resize by 2
                                height = resource.height / 2,
                            )
                        } else {
                            CompressionSettings(
                                quality = 30,
                                bitrateText = "1M",
                                width = resource.width,
                                height = resource.height,
                            )
                        }

                        VideoTrimmerActivity.forVideo(uri).setTrimMode(TrimMode.FIXED_DURATION).setCompression(size).setFixedDuration(
                            seconds = 15, // Max duration
                        ).start(
                            activity = activity,
                            launcher = videoTrimmerLauncher,
                        )
                    }
                },
            )
    }

    /**
     * Builds both intents on every call, so cameraImageUri gets a new file each time. The chooser
     * lists the gallery first and offers the camera as an extra initial intent. A null return
     * makes launchPicker use the system photo picker.
     */
    private fun createPickerIntent(context: Context, canChooseVideo: Boolean): Intent? {
        val galleryIntent = createGalleryIntent(context, canChooseVideo)
        val cameraIntent = createCameraIntent(context)

        return if (galleryIntent.resolveActivity(context.packageManager) != null) {
            Intent.createChooser(galleryIntent, null).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
            }
        } else if (cameraIntent.resolveActivity(context.packageManager) != null) {
            Intent.createChooser(cameraIntent, null)
        } else {
            null
        }
    }

    /**
     * Content URIs ask the ContentResolver. Other URIs map their lowercased file extension through
     * MimeTypeMap, so "clip.mp4" gives "video/mp4". The result is null when neither source knows
     * the type.
     */
    private fun getMimeType(context: Context, uri: Uri): String? {
        var type: String?
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val contentResolver = context.contentResolver
            type = contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        }
        return type
    }

    /**
     * Results other than RESULT_OK are ignored. A returned data URI is preferred over the camera
     * file, and nothing happens if neither exists.
     */
    private fun onMediaPicked(activity: FragmentActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val imagePath = result.data?.data ?: cameraImageUri ?: return
            val mime = getMimeType(
                context = activity.applicationContext,
                uri = imagePath,
            )
            if (mime?.isVideo == true || imagePath.toString().isVideo) {
                loadImage(activity, imagePath.toString())
                return
            }

            launchCrop(activity, imagePath.toString())
        }
    }

    /**
     * The camera writes the full-size photo to EXTRA_OUTPUT, so the returned intent may carry no
     * data. That is why the URI is also kept in cameraImageUri.
     */
    private fun createCameraIntent(context: Context): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imagePath = createCameraImageUri(context)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath)
        cameraImageUri = imagePath
        return intent
    }

    private fun createGalleryIntent(context: Context, canChooseVideo: Boolean): Intent {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = MediaType.PICTURE
        }

        val mimeTypes = arrayListOf(MediaType.PICTURE)
        if (canChooseVideo) {
            mimeTypes.add(MediaType.VIDEO)
        }
        getIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())

        return if (getIntent.resolveActivity(context.packageManager) != null) {
            getIntent
        } else {
            Intent(Intent.ACTION_VIEW).apply {
                data = @Suppress("DEPRECATION") Uri.parse(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString(),
                )
            }
        }
    }

    /**
     * On API 24 and above, it uses a FileProvider URI with authority packageName +
     * ".cropper.fileprovider" in the app's external Pictures directory, and a plain file URI if
     * getUriForFile throws. Older versions use a file URI in the external cache directory. Each
     * file name carries the current time in milliseconds.
     */
    private fun createCameraImageUri(context: Context): Uri {
        val directory: File?
        val imagePath: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            imagePath = try {
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.cropper.fileprovider",
                    File(
                        directory!!.path,
                        "pickImageResult${System.currentTimeMillis()}.jpeg",
                    ),
                )
            } catch (e: Exception) {
                Uri.fromFile(
                    File(
                        directory!!.path,
                        "pickImageResult${System.currentTimeMillis()}.jpeg",
                    ),
                )
            }
        } else {
            directory = context.externalCacheDir
            imagePath = Uri.fromFile(
                File(
                    directory!!.path,
                    "pickImageResult${System.currentTimeMillis()}.jpeg",
                ),
            )
        }

        return imagePath
    }

    /**
     * canCrop is checked before canAddPhotoStickers, and canChooseVideo controls both the gallery
     * MIME types and the photo picker mode.
     */
    data class MediaPickerOption(
        val canCrop: Boolean,
        val canAddPhotoStickers: Boolean,
        val canChooseVideo: Boolean,
    )

    object MediaType {
        const val PICTURE = "image/*"
        const val VIDEO = "video/*"
    }

    /**
     * A plain substring test, so any URI string that contains "video" anywhere is treated as a
     * video.
     */
    private val String.isVideo: Boolean
        get() = contains("video")
}

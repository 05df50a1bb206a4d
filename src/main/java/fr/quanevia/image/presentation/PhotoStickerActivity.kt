/*
 * Lets the user put stickers on a photo and returns the result to the launcher. onCreate loads the
 * photo from the "photo_url" extra, sets up a sticker list presenter that reports picks through
 * onResult, and sets up a container that places stickers on the frame. Tapping the title text
 * captures the frame through PhotoController, which answers through showLoading, showError and
 * onPhotoSaved. A saved file ends the activity with RESULT_OK and a content URI string.
 */
package fr.quanevia.image.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.binding2.ProgressListBinding
import app.resources.ResourceIds
import app.stickers.ui.StickerContainer
import app.stickers.ui.StickerPresenter
import app.stickers2.Sticker
import app.ui.widget.ErrorPopupWindow
import fr.quanevia.business.stickers.packs.presentation.model.StickerUIModel
import fr.quanevia.listeners.ResultListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import image.ImageLoader
import java.io.File
import photocapture.PhotoCaptureView
import photocapture.PhotoController

internal class PhotoStickerActivity : FragmentActivity(), PhotoCaptureView, ResultListener {
    /**
     * Holds the placed stickers over binding.frame and is created in onCreate.
     */
    private var captureController: StickerContainer? = null
    private lateinit var photoController: PhotoController
    private lateinit var stickerPresenter: StickerPresenter
    private lateinit var binding: ProgressListBinding

    companion object {
        /**
         * Started through a result launcher because the saved photo comes back only as the
         * activity result.
         */
        fun launch(context: Context, launcher: ActivityResultLauncher<Intent>, url: String) {
            val intent = Intent(context, PhotoStickerActivity::class.java)
            intent.putExtra("photo_url", url)
            launcher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProgressListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        photoController = PhotoController(this)
        val slideController: StickerPresenter = StickerPresenter(this, binding.recyclerView, this)
        stickerPresenter = slideController
        captureController = StickerContainer(this, binding.frame)

        stickerPresenter.start()
        captureController?.setUpRootClickListener()

        binding.imageView.let {
            // Disk and memory caching are both turned off, so the photo is loaded fresh each time.
            ImageLoader.getRequestManager(this)
                .load(intent.getStringExtra("photo_url"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imageView)
        }

        binding.titleText.setOnClickListener {
            takePicture()
        }
        binding.icon.setOnClickListener {
            finish()
        }
    }

    private fun takePicture() {
        // A visible progress bar means a capture is already under way, so a second tap is ignored.
        if (binding.progressBar.visibility == View.VISIBLE) {
            return
        }
        // Controls are hidden before the frame (photo and stickers) is captured.
        captureController?.hideAllControls()
        photoController.takePhoto(binding.frame)
    }

    override fun onResult(sticker: Sticker.Item) {
        // Adds a new Sticker.Item built from the id and picture, not the instance that was passed
        // in.
        captureController?.addSticker(Sticker.Item(sticker.id, sticker.picture))
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showError() {
        ErrorPopupWindow(binding.root, ResourceIds.error_unable_to_save_obo_photo, true)
        binding.progressBar.visibility = View.GONE
    }

    override fun onPhotoSaved(destination: File) {
        binding.progressBar.visibility = View.GONE

        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared for the app.
        val uri: Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", destination)
        val intent = Intent()
        intent.putExtra("STICKERS_PHOTO_URI", uri.toString())
        // Lets the receiver read the content URI carried in the result.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setResult(RESULT_OK, intent)

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4031) {
            // Uses "sticker_extra" only when it is present, casting it to StickerUIModel and
            // turning it into a Sticker.Item.
            if (data?.getParcelableExtra<Parcelable>("sticker_extra") != null) {
                val sticker = data.getParcelableExtra<Parcelable>("sticker_extra")!! as StickerUIModel
                onResult(Sticker.Item(id = sticker.id, picture = sticker.picture))
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish()
        }
    }
}

/*
 * Hosts the photo screen where the user adds stickers over a picture and returns the saved result
 * to the caller. On creation it binds the views, builds the save model and both sticker
 * presenters, and asks for storage permission; only a grant leads to takePicture, while a denial
 * shows the failure toast and closes. Stickers arrive either from the sticker list through
 * onAddSticker or from a sticker-picking activity through onActivityResult. Pressing next freezes
 * the sticker editing and asks PhotoSaveModel to save the finalPicture frame, which calls back
 * savingInProgress, photoSavedSuccess or photoSavedFail. On success the file URI and sticker names
 * go back to the caller as an OK result.
 */
package fr.quanevia.business.photo.ui.capture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.gun0912.tedpermission.PermissionListener

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.stickers.ui.stickers.StickersOnScreenPresenter
import fr.quanevia.business.stickers.ui.stickers.StickersPresenter
import fr.quanevia.extensions.views.hide
import fr.quanevia.extensions.views.show
import fr.quanevia.listeners.OnAddStickerListener
import fr.quanevia.models.Sticker
import fr.quanevia.utils.PermissionUtils
import fr.quanevia.utils.glide.GlideApp
import fr.quanevia.views.QuaneviaProgressBar

import java.io.File
import java.util.HashMap

import org.parceler.Parcels

class PhotoCaptureActivity : BaseActivity(), `PhotoSaveMvp$Presenter`, OnAddStickerListener {

    @BindView(R.id.progressBar) lateinit var progressBar: QuaneviaProgressBar
    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.finalPicture) lateinit var finalPicture: FrameLayout
    @BindView(R.id.stickersView) lateinit var stickersView: RecyclerView
    @BindView(R.id.back) lateinit var back: ImageView

    lateinit var photoController: PhotoSaveModel
    lateinit var stickerPresenter: StickersPresenter
    lateinit var stickersOnScreenPresenter: StickersOnScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_capture)
        // Binding must come before the presenters are built, since they receive stickersView and
        // finalPicture.
        ButterKnife.bind(this)
        photoController = PhotoSaveModel(this)
        stickerPresenter = StickersPresenter(this, stickersView, this)
        stickersOnScreenPresenter = StickersOnScreenPresenter(this, finalPicture)

        requestAccesses()
        stickerPresenter.init()
        stickersOnScreenPresenter.init()

        back.show(delay = 200)
    }

    @OnClick(R.id.next)
    fun next() {
        // A visible progress bar means a save is running, so repeated taps are ignored.
        if (progressBar.visibility == View.VISIBLE) return

        val analyticsProps = HashMap<String, String>()

        if (!TextUtils.isEmpty(stickersOnScreenPresenter.getFirstStickerName())) {
            analyticsProps["sticker"] = stickersOnScreenPresenter.getFirstStickerName()!!
        }

        analyticsProps["nb.sticker"] = stickersOnScreenPresenter.addedStickers.size.toString()


        // Editing is ended before saving so the frame is captured in its final state.
        stickersOnScreenPresenter.endEditing()


        // The whole finalPicture frame is saved, so stickers placed on top end up in the image.
        photoController.save(finalPicture)
    }

    @OnClick(R.id.back)
    fun back() {
        // finish runs only once the hide animation ends, so the button animates out before the
        // screen closes.
        back.hide(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }
        })
    }

    private fun requestAccesses() {
        PermissionUtils.askForWriteExternalStoragePermission(this, permissionlistener)
    }

    private val permissionlistener = object : PermissionListener {
        override fun onPermissionGranted() {
            takePicture()
        }

        override fun onPermissionDenied(deniedPermissions: List<String>?) {
            photoSavedFail()
            finish()
        }
    }

    override fun doCrop(): Boolean {
        return false
    }

    /**
     * Caching is disabled in memory and on disk so that a file rewritten at the same path is
     * reloaded instead of shown from cache.
     */
    override fun pictureTaken(picture: String) {
        GlideApp.with(this).load(picture).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).transition(DrawableTransitionOptions.withCrossFade()).into(this.picture)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Test which activity return
        if (requestCode == 4031) {
            if (data != null && data.getParcelableExtra<Parcelable?>("sticker_extra") != null) {
                val sticker: Sticker = Parcels.unwrap(data.getParcelableExtra<Parcelable?>("sticker_extra"))
                onAddSticker(sticker)
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }

    override fun savingInProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun photoSavedSuccess(destination: File) {
        progressBar.visibility = View.GONE

        val data = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(this, packageName + ".fileprovider", destination)
        } else {
            Uri.fromFile(destination)
        }

        val result = Intent()
        result.putExtra(PHOTO_CAPTURE_PHOTO_URI, data.toString())
        // Lets the receiving activity read the content URI.
        result.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        result.putExtra(PHOTO_CAPTURE_PHOTO_STICKERS, stickersOnScreenPresenter.getAddedStickerByNames())

        setResult(Activity.RESULT_OK, result)

        finish()
    }

    override fun photoSavedFail() {
        Toast.makeText(this, getString(R.string.missing_feature), Toast.LENGTH_SHORT).show()
        progressBar.visibility = View.GONE
    }

    override fun onAddSticker(sticker: Sticker) {
        stickersOnScreenPresenter.addSticker(sticker)
    }

    companion object {
        var PHOTO_CAPTURE_PHOTO_URI = "PHOTO_CAPTURE_PHOTO_URI"
            private set
        private var PHOTO_CAPTURE_PHOTO_STICKERS = "PHOTO_CAPTURE_PHOTO_STICKERS"

        /**
         * Opens the screen with request code 4016; the caller's onActivityResult must check that
         * code and read PHOTO_CAPTURE_PHOTO_URI.
         */
        fun startForResultWithoutSharing(activity: Activity, from: String) {
            val intent = Intent(activity, PhotoCaptureActivity::class.java)
            activity.startActivityForResult(intent, 4016)
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
        }
    }
}

/*
 * Shows one photo full screen with zoom, a back button and a delete button. Navigator builds an
 * intent carrying the photo id and file path, and onCreate then uses the path to load the image.
 * Back finishes with RESULT_OK, while delete finishes with RESULT_CANCELED and returns the id
 * under the same key.
 */
package fr.quanevia.tools.timelapse.presentation.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.ortiz.touchview.TouchImageView
import app.binding2.ZoomableImageBinding
import navigation.ResultCallback
import ui.loadImage

/**
 * Full screen image viewer for timelapse photos
 */
class TimelapseFullScreenImageActivity : Activity() {

  companion object Navigator {
    fun start(
      context: Context,
      timelapsePhotoId: String,
      filePath: String,
      result: ResultCallback
    ) {
      val intent = Intent(context, TimelapseFullScreenImageActivity::class.java).apply {
        putExtra("timeline_photo_id", timelapsePhotoId)
        putExtra("file_path", filePath)
      }

      // The activity is not launched here; the built intent is only handed to the callback.
      result.onResult(intent)
    }
  }

  /**
   * These getters read binding on each access, so using them before onCreate assigns it throws.
   */
  private val fullscreenImage: TouchImageView get() = binding.zoomImage
  private val fullscreenImageBack: AppCompatImageView get() = binding.leftImage
  private val fullscreenImageDelete: AppCompatImageView get() = binding.rightImage

  private lateinit var binding: ZoomableImageBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ZoomableImageBinding.inflate(layoutInflater)

    // Remove title bar
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Must follow requestWindowFeature, which throws once content has been set.
    setContentView(binding.root)
    setupViews()
  }

  private fun setupViews() {
    // Remove notification bar
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      window?.insetsController?.hide(WindowInsets.Type.statusBars())
    } else {
      @Suppress("DEPRECATION")
      window?.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
    }

    // Setup click listeners
    fullscreenImageBack.setOnClickListener(::onBackClick)
    fullscreenImageDelete.setOnClickListener(::onDeleteClick)

    // Load the fullscreen image
    fullscreenImage.loadImage(
      intent.getStringExtra("file_path")!!
    )
  }

  private fun onBackClick(view: View) {
    setResult(RESULT_OK)
    finish()
  }

  private fun onDeleteClick(view: View) {
    // Return the photo ID to be deleted
    val result = Intent().apply {
      putExtra("timeline_photo_id", intent.getStringExtra("timeline_photo_id")!!)
    }
    // A system back press also gives RESULT_CANCELED but with no data, so callers tell deletion
    // apart by this extra.
    setResult(RESULT_CANCELED, result) // Use RESULT_CANCELED to indicate deletion
    finish()
  }
}

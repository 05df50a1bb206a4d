/*
 * Shows one image full screen with the status bar hidden and a close button. Callers start it with
 * either a local URL or a parcelable feed item, and the URL extra wins when both are present.
 */
package fr.quanevia.image.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import app.binding2.ZoomImageBinding
import app.extensions.loadWithCallbacks
import fr.quanevia.common.domain.model.FeedItem

class FullScreenImageActivity : Activity() {
    private lateinit var binding: ZoomImageBinding

    companion object {
        fun startWithUrl(context: Context, localUrl: String) {
            val intent = Intent(context, FullScreenImageActivity::class.java)
            intent.putExtra("LOCAL_URL", localUrl)
            context.startActivity(intent)
        }

        fun startWithItem(context: Context, item: FeedItem.Item) {
            val intent = Intent(context, FullScreenImageActivity::class.java)
            intent.putExtra("ITEM", item as Parcelable)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ZoomImageBinding.inflate(layoutInflater)
        // This must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // Android 11 and later hide the status bar through the insets controller, and older
        // versions use the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Tapping the close icon closes the screen.
        binding.close.setOnClickListener {
            onBackPressed()
        }

        val url = intent.getStringExtra("LOCAL_URL")
        if (url != null) {
            binding.image.loadWithCallbacks(url)
        } else {
            // Reached only when there is no URL, and if the item extra is also missing, null is
            // passed to the loader.
            val item: FeedItem.Item? = intent.getParcelableExtra("ITEM")
            binding.image.loadWithCallbacks(item?.contentPictureUrl())
        }
    }
}

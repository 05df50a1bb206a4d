/*
 * Shows a cancelable picture dialog whose background dismisses it on tap. loadPicture fills the
 * image view from a URL afterwards and does nothing if that view is absent.
 */
package app.messaging.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDialog
import app.resources.MainResourceIds
import app.resources.ViewIds
import ui.loadImage

class PictureDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {
    init {
        // Running setup in init sets the content view before any loadPicture call looks up the
        // image view.
        setupViews()
    }

    private fun setupViews() {
        setCancelable(true)
        setContentView(MainResourceIds.DIALOG_PICTURE)

        val background = findViewById<RelativeLayout>(ViewIds.PICTURE_BACKGROUND)!!
        background.setOnClickListener { dismissOnClick(it) }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    fun loadPicture(url: String?) {
        findViewById<ImageView>(ViewIds.PICTURE_IMAGE)?.let { it.loadImage(url) }
    }
}

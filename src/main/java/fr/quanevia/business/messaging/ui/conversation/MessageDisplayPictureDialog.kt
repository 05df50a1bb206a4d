/*
 * Shows a message picture full screen in a dialog. Construction inflates the layout and makes the
 * touch layer dismiss the dialog on click. setPicture then loads the Uri into the image view with
 * Glide, rounding the corners, so it works only after that layout exists.
 */
package fr.quanevia.business.messaging.ui.conversation

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDialog
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import fr.quanevia.R
import fr.quanevia.utils.glide.GlideApp

class MessageDisplayPictureDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    init {
        initUi()
    }

    private fun initUi() {
        setCancelable(true)
        setContentView(R.layout.dialog_display_message_picture)
        findViewById<RelativeLayout>(R.id.dialogDisplayMessagePictureTouchLayer)!!.setOnClickListener {
            dismiss()
        }
    }

    fun setPicture(picture: Uri) {
        val image = findViewById<ImageView>(R.id.dialogDisplayMessagePictureImage)
        // The corner radius comes from a dimension resource and is truncated to whole pixels.
        GlideApp
                .with(context)
                .load(picture)
                .transform(RoundedCorners(context.resources.getDimension(R.dimen.bubble_image_radius).toInt()))
                .into(image!!)
    }
}

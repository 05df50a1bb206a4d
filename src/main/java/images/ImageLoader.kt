package images

import android.widget.ImageView
import ui.loadProfilePic

/** Loads pictures into image views (the app's `loadProfilePic`: a member's picture, else the initials' placeholder). */
object ImageLoader {
    fun loadProfilePicture(view: ImageView, pictureUrl: String?, uid: String?) {
        view.loadProfilePic(pictureUrl, uid)
    }
}

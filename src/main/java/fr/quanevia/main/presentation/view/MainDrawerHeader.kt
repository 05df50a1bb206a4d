/*
 * Reads the current user from UserSession on each refresh call and passes that user's picture and
 * user name to loadProfilePic on this image view.
 */
package fr.quanevia.main.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.session.UserSession
import ui.loadProfilePic

/** The drawer's header: the signed-in user's profile picture, reloaded by [refresh]. */
class MainDrawerHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun refresh() {
        val user = UserSession.getUser()
        // With no session user, both arguments are null.
        loadProfilePic(user?.picture, user?.userName)
    }
}

/*
 * Inflates a profile picture layout into itself and reads one boolean styled attribute that
 * decides whether an edit icon shows. It then loads the current session user's picture into the
 * image view.
 */
package fr.quanevia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import commonres.R
import databinding.ProfilePictureViewBinding
import images.ImageLoader
import session.UserSession

class ProfilePictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ProfilePictureViewBinding
    private var editable = false

    init {
        binding = ProfilePictureViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        val a = context.obtainStyledAttributes(attrs, R.styleable.ProfilePictureView, defStyleAttr, 0)
        // Index 0 of the ProfilePictureView styleable decides editability. It stays false when the
        // attribute is absent.
        editable = a.getBoolean(0, false)
        a.recycle()

        updateEditIcon()
    }

    private fun updateEditIcon() {
        val editIcon = binding.profilePictureEditIcon
        editIcon.visibility = when (editable) {
            true -> VISIBLE
            false -> GONE
        }

        // Loading runs at the end of the icon update, so construction always ends with a picture
        // load.
        loadPicture()
    }

    fun loadPicture() {
        // With no current user, both the picture and the uid reach the loader as null.
        val user = UserSession.instance.currentUser()
        ImageLoader.loadProfilePicture(binding.profilePictureUserImage, user?.picture, user?.uid)
    }
}

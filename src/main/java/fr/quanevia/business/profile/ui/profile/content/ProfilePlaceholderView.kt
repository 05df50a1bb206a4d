package fr.quanevia.business.profile.ui.profile.content

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import fr.quanevia.R

/**
 * What an empty or closed part of a profile shows: a message for the [Type], with a button when a
 * listener is given (for example adding a first photo to one's own profile).
 */
class ProfilePlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class Type(val message: Int) {
        PENDING_DEMAND(R.string.profile_placeholder_pending),
        PRIVATE(R.string.profile_placeholder_private),
        NO_PHOTO_ME(R.string.profile_placeholder_no_photo_me),
        NO_PHOTO_OTHER(R.string.profile_placeholder_no_photo_other),
        NO_INTERACTION_ME(R.string.profile_placeholder_no_interaction_me),
        NO_INTERACTION_OTHER(R.string.profile_placeholder_no_interaction_other),
        NO_FOLLOWERS_ME(R.string.profile_placeholder_no_followers_me),
        NO_FOLLOWERS_OTHER(R.string.profile_placeholder_no_followers_other),
        NO_FOLLOWINGS_ME(R.string.profile_placeholder_no_followings_me),
        NO_FOLLOWINGS_OTHER(R.string.profile_placeholder_no_followings_other)
    }

    private val message = TextView(context)
    private val cta = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        message.gravity = Gravity.CENTER
        addView(message)
        addView(cta)
    }

    /** [ctaText] replaces the button's label when given; the button shows only with a [ctaListener]. */
    fun init(type: Type, ctaText: String?, ctaListener: View.OnClickListener?) {
        message.setText(type.message)
        cta.text = ctaText ?: context.getString(R.string.profile_pictures_add_picture)
        cta.setOnClickListener(ctaListener)
        cta.visibility = if (ctaListener != null) View.VISIBLE else View.GONE
    }
}

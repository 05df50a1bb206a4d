/*
 * Shows one relative as an optional name, an age text and an icon set by setPostRelativeIcon,
 * inside an inflated table layout. showRelative can be called again when the view is reused,
 * because each branch sets the name's visibility and the age text.
 */
package fr.quanevia.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding2.ContentTableBinding
import app.extensions.setPostRelativeIcon
import fr.quanevia.models.PostRelative
import fr.quanevia.utils.AppInfo

class RelativeIcnDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ContentTableBinding.inflate(LayoutInflater.from(context), this, true)

    private val age by lazy { binding.subtitleText }
    private val description by lazy { binding.table }
    private val emojiIcon by lazy { binding.footerText }
    private val icon by lazy { binding.iconImage }
    private val name by lazy { binding.titleText }

    fun showRelative(relative: PostRelative, showName: Boolean = false, truncateRelativeName: Boolean = false) {
        val nameStr = relative.name
        // A null or empty name hides the name view, and the age is then shown on its own.
        if (showName && !nameStr.isNullOrEmpty()) {
            name.visibility = View.VISIBLE
            if (truncateRelativeName) {
                // The trimmed name is cut to 80 dp of width, with an ellipsis at the end.
                name.text = TextUtils.ellipsize(nameStr.trim(), name.paint,
                        AppInfo.dpToPx(80f), TextUtils.TruncateAt.END)
            } else {
                // Table column 1 is allowed to stretch only when the name is shown in full.
                description.setColumnStretchable(1, true)
                name.text = nameStr.trim()
            }
            // The age follows the name after a comma, so the line reads as the name, then ", ",
            // then the age text.
            age.text = ", ${relative.age(context)}"
        } else {
            name.visibility = View.GONE
            age.text = relative.age(context)
        }
        if (truncateRelativeName && name.ellipsize != null) {
        }
        icon.visibility = View.GONE
        emojiIcon.setPostRelativeIcon(relative)
    }
}

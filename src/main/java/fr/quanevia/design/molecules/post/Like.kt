/*
 * Shows a reaction as an icon and label pair. The colour, text and icon come from the given
 * ReactionType, and a default like appearance is used when the reaction is null.
 */
package fr.quanevia.design.molecules.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.IconLabelBinding
import app.res.ColorIds
import app.res.DrawableIds
import fr.quanevia.design.molecules.post.model.ReactionType

class Like @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = IconLabelBinding.inflate(LayoutInflater.from(context), this, true)

    fun setReaction(reaction: ReactionType?) {
        reaction?.let {
            binding.label.run {
                setTextColor(ContextCompat.getColor(context, it.textColor))
                setText(it.text)
            }
            binding.icon.setImageResource(it.icon)

        } ?: run {
            binding.label.setText(ReactionType.LIKE.text)
            binding.label.setTextColor(ContextCompat.getColor(context, ColorIds.likeText))
            binding.icon.setImageResource(DrawableIds.likeIcon)
        }
    }
}

/*
 * Drives a post footer: updateStats sets the reaction summary, the current reaction on the like
 * control and the comment count. The footer container's visibility depends on both the reaction
 * summary and the comment count, so the order of these calls matters.
 */
package fr.quanevia.design.molecules.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.binding.PostFooterBinding
import app.res.PluralsIds
import fr.quanevia.design.molecules.post.model.ReactionType

class PostActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PostFooterBinding.inflate(LayoutInflater.from(context), this, true)

    val reacts: Reacts
        get() = binding.reacts

    val like: Like
        get() = binding.like

    val comment: LinearLayout
        get() = binding.footerSecondLayout

    /**
     * Reactions are set first because setNbComments reads the reacts visibility when the count is
     * zero.
     */
    fun updateStats(reactList: List<Reacts.ReactUi>?, nbComments: Int, currentReaction: ReactionType?) {
        setReactions(reactList)
        setCurrentReaction(currentReaction)
        setNbComments(nbComments)
    }

    fun setCurrentReaction(currentReaction: ReactionType?) {
        binding.like.setReaction(currentReaction)
    }

    fun setNbComments(nbComments: Int) {
        nbComments.also {
            if (it == 0) {
                binding.footerText.visibility = GONE
                // With zero comments, the container stays visible only if reactions are shown, so
                // a null or empty list together with zero comments hides it entirely.
                binding.footerContainer.visibility = if (binding.reacts.visibility == VISIBLE) VISIBLE else GONE
            } else {
                binding.footerContainer.visibility = VISIBLE
                binding.footerText.visibility = VISIBLE
                // The count serves as both the plural quantity and the format argument, so 3 picks
                // the plural form for 3 and inserts "3".
                binding.footerText.text = binding.root.resources.getQuantityString(PluralsIds.comments, it, it)
            }
        }
    }

    fun setReactions(reactList: List<Reacts.ReactUi>?) {
        binding.reacts.visibility = if (reactList.isNullOrEmpty()) GONE else VISIBLE
        binding.reacts.setReacts(reactList)
    }

}

/*
 * Lays out a whole post from one inflated layout and exposes each section as a read-only property:
 * header, text, media, survey, tags, action bar, separator and two plain frames. Callers configure
 * each section directly rather than through Post.
 */
package fr.quanevia.design.molecules.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.PostItemBinding
import fr.quanevia.design.atoms.separator.SeparatorMedium

class Post @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PostItemBinding.inflate(LayoutInflater.from(context), this, true)

    val postSeparator: SeparatorMedium
        get() = binding.separator
    val header: PostHeader
        get() = binding.postHeader

    val text: PostText
        get() = binding.postText

    val media: PostMedia
        get() = binding.postMedia

    val actionBar: PostActionBar
        get() = binding.postActionBar

    /**
     * Both frames are returned as plain FrameLayout, and Post itself adds nothing to either of
     * them.
     */
    val audio: FrameLayout
        get() = binding.postFirstFrame

    val reactionTooltip: FrameLayout
        get() = binding.postSecondFrame

    val tags: TagHorizontalListView
        get() = binding.tagList

    val survey: PostSurvey
        get() = binding.postSurvey
}

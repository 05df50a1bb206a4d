/*
 * Answers feed view that is the same as FeedView except that doAnimate reports false. The three
 * constructors forward to the base ones, so the view can be built from code or inflated from XML.
 */
package fr.quanevia.business.activities.ui.answers

import android.content.Context
import android.util.AttributeSet
import fr.quanevia.business.feed.ui.FeedView

class CommentsFeedView: FeedView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun doAnimate(): Boolean {
        return false
    }
}

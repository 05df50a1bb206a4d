/*
 * Feed view that keeps the three standard view constructors, so it can be created from code or
 * from layout XML, and turns animation off by returning false from doAnimate.
 */
package fr.quanevia.business.activities.ui.publications

import android.content.Context
import android.util.AttributeSet

import fr.quanevia.business.feed.ui.FeedView

class PublicationsFeedView : FeedView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun doAnimate(): Boolean {
        return false
    }
}

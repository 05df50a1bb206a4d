/*
 * Adds a reaction picker to an anchor view. A long press on the anchor shows a transparent
 * PopupWindow holding a ReactionBar, placed 85dp above the anchor. While the popup shows, the
 * anchor's touch events go to the bar, so the user can slide onto a reaction without lifting the
 * finger. The anchor's parent is kept from taking over the touch stream while the popup is open.
 * This is undone when a pick or a release outside the buttons dismisses the popup.
 */
package app.reactions

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import fr.quanevia.design.molecules.post.model.ReactionType

class ReactionPopup(private val anchor:View, private val listener:ReactionPickListener) : PopupWindow(anchor.context), View.OnLongClickListener, View.OnTouchListener {
    /**
     * On first access, creates the bar and adds it to layout. That first access happens in init,
     * so layout must be assigned before it.
     */
    private val reactionBar:ReactionBar by lazy(LazyThreadSafetyMode.NONE) {
        val rb = ReactionBar(anchor.context)
        rb.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        layout.addView(rb)
        rb
    }
    private val layout:FrameLayout

    init {
        layout = FrameLayout(anchor.context)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        isTouchable = true

        // A pick is passed on and then the popup closes. A release that hits no button only closes
        // it.
        reactionBar.listener = object : ReactionListener {
            override fun onReactionPicked(reaction: ReactionType) {
                listener.onReactionPicked(reaction)
                dismissAndRestoreTouch()
            }

            override fun dismiss() {
                dismissAndRestoreTouch()
            }
        }

        // These replace any long-click or touch listener the anchor already had.
        anchor.setOnLongClickListener(this)
        anchor.setOnTouchListener(this)

        contentView = layout
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // The transparent background keeps the popup itself invisible, so only the bar is seen.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun dismissAndRestoreTouch() {
        dismiss()
        val parent = anchor.parent
        if(parent is ViewGroup) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Does nothing while the popup is already showing. Returning true consumes the long click.
     */
    override fun onLongClick(v: View?): Boolean {
        if(!isShowing) {
            // Keep the parent from stealing the touch stream while the bar is shown
            val parent = anchor.parent
            if(parent is ViewGroup) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            // The y offset comes from the anchor's top: an anchor at y=500 at a density of 2.0
            // puts the popup at 330.
            showAtLocation(v, Gravity.NO_GRAVITY,
                location[0],
                location[1] - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85f, Resources.getSystem().displayMetrics).toInt()
            )
            reactionBar.show()
            listener.onPopupShown()
        }

        return true
    }

    /**
     * Returning false leaves the anchor's own touch handling, including long-press detection,
     * running as usual.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if(isShowing) {
            reactionBar.onTouchEvent(event)
        }
        return false
    }
}

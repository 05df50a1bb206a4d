/*
 * A row of reaction buttons, one for each ReactionType marked available, laid out as a packed
 * horizontal chain, with a label view that shows the name of the reaction under the finger.
 * onTouchEvent takes screen coordinates and looks up the button under the finger. While the finger
 * moves, that button grows, the label is centred on it, and every other button shrinks. On release
 * the listener either gets the picked reaction or is told to dismiss.
 */
package app.reactions

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding2.LabeledLayoutBinding
import fr.quanevia.design.molecules.post.model.ReactionType

class ReactionBar(context: Context): FrameLayout(context) {

    /**
     * Pairs each reaction with the button that shows it, so a hit test can return both.
     */
    data class ReactionViewModel(val reaction:ReactionType, val view:ReactionButton)

    companion object {
        /**
         * 8dp in pixels, which is 16px at a density of 2.0.
         */
        private val SPACING = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
    }

    private val binding = LabeledLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null means picks and dismissals are dropped.
     */
    var listener:ReactionListener? = null

    private val reactions:List<ReactionViewModel>

    init {
        // The order of values() after filtering sets the left-to-right order of the buttons.
        reactions = ReactionType.values().filter { it.available }.map {
            val view = ReactionButton(context)
            // The enum constant's hashCode serves as the view id, so the ConstraintSet can refer
            // to each button.
            view.id = it.hashCode()
            view.setReaction(it)

            binding.vgLabeledContent.addView(view)

            ReactionViewModel(it, view)
        }

        // Cloned after every button is added, so the set includes them.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.vgLabeledContent)
        // Links neighbours in both directions. For buttons A, B and C: A's start goes to the
        // parent's start, A's end to B's start, B's start to A's end, B's end to C's start, and
        // C's end to the parent's end. Every bottom is pinned to the parent's bottom.
        reactions.forEachIndexed {
            i, it ->
            constraintSet.connect(it.view.id, ConstraintSet.START,
                if (i == 0) ConstraintSet.PARENT_ID else reactions[i - 1].view.id,
                if (i == 0) ConstraintSet.START else ConstraintSet.END)
            constraintSet.connect(it.view.id, ConstraintSet.END,
                if (i == reactions.size - 1) ConstraintSet.PARENT_ID else reactions[i + 1].view.id,
                if (i == reactions.size - 1) ConstraintSet.END else ConstraintSet.START)
            constraintSet.connect(it.view.id, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM)
        }
        // The packed style keeps the buttons together as one group centred between the parent's
        // sides. Null weights leave every button at its own width.
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            reactions.map { it.view.id }.toIntArray(),
            null,
            ConstraintSet.CHAIN_PACKED
        )
        constraintSet.applyTo(binding.vgLabeledContent)

    }

    /**
     * Returns the first button whose padded box holds the point. At a density of 2.0, a button at
     * x=100 with a width of 48 matches x from 84 up to, but not including, 164.
     */
    private fun findReactionAt(x:Float, y:Float):ReactionViewModel? {

        // Hit area is padded by SPACING and extended downward by the bar's height
        return reactions.find {
            x >= it.view.location.x - SPACING &&
                    x < it.view.location.x + it.view.width + SPACING &&
                    y >= it.view.location.y - SPACING &&
                    y < it.view.location.y + it.view.height + binding.root.height + SPACING
        }
    }

    fun show() {
        // Runs the size-change hook with the current size as both the new and the old size before
        // the bar becomes visible.
        onSizeChanged(width, height, width, height)
        visibility = View.VISIBLE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // The raw coordinates are screen positions, which match the button locations taken
                // from getLocationOnScreen.
                val reaction = findReactionAt(event.rawX, event.rawY)
                if (reaction != null) {
                    reaction.view.enlarge()
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.vgLabeledContent)
                    // Constraining the label's start and its end both to the hovered button
                    // centres the label horizontally on that button.
                    constraintSet.connect(binding.vgLabeledText.id, ConstraintSet.START,
                        reaction.view.id, ConstraintSet.START)
                    constraintSet.connect(binding.vgLabeledText.id, ConstraintSet.END,
                        reaction.view.id,  ConstraintSet.END)
                    constraintSet.applyTo(binding.vgLabeledContent)
                    binding.vgLabeledText.setText(reaction.reaction.text)
                    binding.vgLabeledText.visibility = View.VISIBLE
                }
                else {
                    binding.vgLabeledText.visibility = View.GONE
                }

                // Shrink does nothing on a button that is not enlarged, so calling it on every
                // move is cheap. When no button is hit, all of them shrink.
                reactions.filter { it != reaction }.forEach { it.view.shrink() }
            }

            MotionEvent.ACTION_UP -> {
                val reaction = findReactionAt(event.rawX, event.rawY)

                if(reaction != null) {
                    listener?.onReactionPicked(reaction.reaction)
                    reaction.view.shrink()
                    binding.vgLabeledText.visibility = View.GONE
                }
                else {
                    // A release outside every button closes the bar without a pick.
                    listener?.dismiss()
                }
            }
        }

        // Every event is consumed.
        return true
    }
}

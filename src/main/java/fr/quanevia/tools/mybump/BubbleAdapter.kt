/*
 * Shows a list of images as fixed-width cards in a RecyclerView and reports taps, by adapter
 * position, to the supplied listener. Each created holder takes its card width from the parent's
 * width, and each bind applies that width and the image resource. Once attached, the adapter
 * listens for scrolls and, on every scroll event, clears and refills the bubble container of any
 * visible card whose children have no started animation.
 */
package fr.quanevia.tools.mybump

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardImageBinding
import app.extensions.populateBubbles

class BubbleAdapter(
    private val imageResIds: List<Int>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<BubbleAdapter.BubbleViewHolder>() {

    // -----------------------------------------------------------------------
    // OnItemClickListener
    // -----------------------------------------------------------------------

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }

    // -----------------------------------------------------------------------
    // ViewHolder
    // -----------------------------------------------------------------------

    class BubbleViewHolder(val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Card width in pixels, written in onCreateViewHolder and read in onBindViewHolder.
     */
    private var itemWidth: Int = -1
    private var widthComputed: Boolean = false

    override fun getItemCount(): Int = imageResIds.size

    // -----------------------------------------------------------------------
    // Adapter callbacks
    // -----------------------------------------------------------------------

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BubbleViewHolder {
        if (!widthComputed) {
            // The margin is converted from 30dp with the system display metrics, so at density 3.0
            // it comes to 90px.
            val marginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                Resources.getSystem().displayMetrics
            ).toInt()
            // Leaves the margin on both sides, so a 1080px parent with a 90px margin yields 900px
            // cards.
            itemWidth = parent.width - (2 * marginPx)
        }
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardImageBinding.inflate(inflater, parent, false)
        return BubbleViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Every scroll callback, however small, triggers a pass over the visible cards.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                resetIdleBubbles(recyclerView)
            }
        })
    }

    override fun onBindViewHolder(holder: BubbleViewHolder, position: Int) {
        val resId = imageResIds[position]
        // Replaces the inflated layout params so each card uses the computed width and its own
        // content height.
        holder.binding.root.layoutParams = RecyclerView.LayoutParams(
            itemWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        holder.binding.image.setImageResource(resId)
        holder.binding.root.setOnClickListener {
            listener.onItemClick(position)
        }
    }

    // -----------------------------------------------------------------------
    // Animation helpers
    // -----------------------------------------------------------------------

    // Refills the bubble frame of each visible item whose bubble animations are no longer running.
    private fun resetIdleBubbles(recyclerView: RecyclerView) {
        // The cast requires the RecyclerView to use a LinearLayoutManager, or any scroll throws
        // ClassCastException.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        for (pos in first..last) {
            // Positions without a holder, and holders of another type, are skipped.
            val holder = recyclerView.findViewHolderForAdapterPosition(pos) ?: continue
            val bubbleHolder = holder as? BubbleAdapter.BubbleViewHolder ?: continue
            val container = bubbleHolder.binding.container
            var anyRunning = false
            // Children without an animation are ignored, and one child whose animation has started
            // is enough to leave the card untouched.
            for (child in container.children) {
                val anim = child.animation ?: continue
                if (anim.hasStarted()) {
                    anyRunning = true
                    break
                }
            }
            if (!anyRunning) {
                // Emptying first keeps the refill from stacking on the old bubbles; a container
                // with no animated children, including an empty one, is always refilled.
                bubbleHolder.binding.container.removeAllViews()
                populateBubbles(bubbleHolder.binding.container, 15)
            }
        }
    }

    companion object
}

/*
 * Shows up to three overlapping reaction icons, followed by the total count. setReacts drops
 * entries with no type and hides the row when none remain. Otherwise it sorts the rest by count,
 * descending, and rebuilds the icons in front of the row's last child. The text shows the sum of
 * all typed reactions' counts, not only the three shown.
 */
package fr.quanevia.design.molecules.post

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.binding.TextRowBinding
import fr.quanevia.design.molecules.post.model.ReactionType

class Reacts @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    data class ReactUi(val type: ReactionType?, var count: Int)

    /**
     * Comparing r2 with r1 gives descending order; sortedWith is stable, so equal counts keep
     * their input order.
     */
    private class ReactsComparator : Comparator<ReactUi> {
        override fun compare(r1: ReactUi, r2: ReactUi): Int {
            return r2.count.compareTo(r1.count)
        }
    }

    private val binding: TextRowBinding = TextRowBinding.inflate(LayoutInflater.from(context), this, true)
    private val reactIconSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        22f,
        Resources.getSystem().displayMetrics
    ).toInt()
    /**
     * The negative margin makes each icon after the first overlap the previous one; toInt
     * truncates toward zero, so -16.5 px becomes -16.
     */
    private val reactIconMargin: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        -6f,
        Resources.getSystem().displayMetrics
    ).toInt()

    fun setReacts(reacts: List<ReactUi>?) {
        // Restrict list to reactions with valid types
        val filtered = reacts?.filter{
            it.type != null
        }
        // Covers a null list, an empty list and a list where every type is null.
        if (filtered.isNullOrEmpty()) {
            binding.root.visibility = GONE
            return
        }
        binding.root.visibility = VISIBLE

        // No more than 3 icons
        // Sorted by reactions count descending
        val sorted: List<ReactUi> = filtered.sortedWith(ReactsComparator())
            .subList(0, if (filtered.size <= 3) filtered.size else 3)

        // Refresh icons
        if (binding.root.childCount > 1) {
            // Removes the previous icons while keeping the final child, which new icons are
            // inserted in front of.
            binding.root.removeViews(0, binding.root.childCount - 1)
        }
        // Each icon is inserted at childCount - 1, just before the kept last child, so the icons
        // stay in sorted order. For counts 5, 9, 2, 9, the icons show 9, 9, 5 and the text shows
        // 25.
        sorted.forEachIndexed { index, react ->
            // Add image
            binding.root.addView(
                AppCompatImageView(binding.root.context).apply {
                    layoutParams = LayoutParams(reactIconSize, reactIconSize).apply {
                        if (index > 0) setMargins(reactIconMargin, 0, 0, 0)
                    }
                    // An entry whose type has no icon gets an empty image that still takes up its
                    // slot.
                    react.type?.icon?.let { setImageResource(it) }
                },
                binding.root.childCount - 1
            )
        }

        // Calculate sum reactions (for display)
        binding.text.text = filtered.sumOf { it.count }.toString()
    }

    companion object
}

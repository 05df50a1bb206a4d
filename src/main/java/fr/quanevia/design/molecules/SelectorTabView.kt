/*
 * Builds one selector tab row: a SelectorTab value supplies the label, an optional icon and an
 * optional tint, and setTab applies all three at once. setTextColor changes only the label colour,
 * and the constructor adds a fixed vertical padding.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.SelectorTabBinding

class SelectorTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SelectorTabBinding.inflate(LayoutInflater.from(context), this)
    private val tabIcon: androidx.appcompat.widget.AppCompatImageView
        get() = binding.tabIcon
    private val tabTextView: AppCompatTextView
        get() = binding.tabTextView

    init {
        // Converts 7 dp to pixels using the system display metrics, and toInt truncates, so a
        // density of 1.5 gives 10 px rather than 10.5.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                7f, Resources.getSystem().displayMetrics).toInt();
        setPadding(0, padding, 0, padding)
    }

    data class SelectorTab(val name: String, val iconRes: Int? = null, val iconTintRes: Int? = null)

    fun setTab(selectorTab: SelectorTab) {
        selectorTab.iconRes?.apply {
            tabIcon.setImageResource(this)
        }
        /**
         * The icon is hidden whenever iconRes is null, and the image set by an earlier call stays
         * in the view without being shown.
         */
        tabIcon.visibility = if (selectorTab.iconRes != null) View.VISIBLE else View.GONE

        /**
         * A null iconTintRes sets a null tint list, which clears any tint left from an earlier
         * setTab.
         */
        tabIcon.imageTintList = selectorTab.iconTintRes?.let {
            ColorStateList.valueOf(ContextCompat.getColor(tabIcon.context, it))
        }
        tabTextView.text = selectorTab.name
    }

    fun setTextColor(color: Int) {
        tabTextView.setTextColor(color)
    }
}

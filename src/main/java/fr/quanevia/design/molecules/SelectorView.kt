/*
 * Builds a segmented selector: setTabs creates one SelectorTabView per tab, chains them at equal
 * widths across the top, and slides a shared indicator view under the chosen tab. A click records
 * the selection, animates the indicator to that tab and reports its position to the listener. Text
 * colours are repainted only once the animation ends. Each layout step clones the current
 * ConstraintSet, changes a few constraints and applies it back.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds

class SelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    private val tabViews = mutableListOf<SelectorTabView>()

    /**
     * Position in tabViews, kept across setTabs calls and reset to 0 when a new list is too short
     * for it.
     */
    private var selectedIndex = 0
    /**
     * Read without a guard on every tab click, so setOnValueChangedListener must be called before
     * the first click or the lateinit access throws.
     */
    private lateinit var onValueChanged: (Int) -> Unit

    init {
        LayoutInflater.from(context).inflate(LayoutIds.selectorView, this, true)
        setBackgroundResource(DrawableIds.selectorBackground)
        setPadding()
    }

    /**
     * v is the clicked tab view itself, so indexOf(v) equals index; the listener gets the
     * position, e.g. 2 for the third tab.
     */
    private fun onTabClicked(tab: SelectorTabView, index: Int, v: View) {
        selectedIndex = tabViews.indexOf(v)
        animateIndicator(tab.id)
        onValueChanged.invoke(index)
    }

    /**
     * Takes a view id, not a position: the tab whose id matches gets the primary colour and every
     * other tab the secondary one.
     */
    private fun updateTabColors(index: Int) {
        tabViews.forEach {
            val colorId = if (index == it.id) ColorIds.primaryTextColor else ColorIds.secondaryTextColor
            it.setTextColor(ContextCompat.getColor(context, colorId))
        }
    }

    private fun chainTabWidths() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        var previousId: Int? = null
        val nbTabs = tabViews.size
        // Every tab and the indicator get the same share of the width, e.g. 4 tabs give 0.25 each;
        // setTabs refuses an empty list, so nbTabs is never 0.
        val width = 1.0f / nbTabs
        tabViews.forEach {
            constraintSet.constrainPercentWidth(it.id, width)
            constraintSet.connect(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            if (previousId == null) {
                constraintSet.connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            } else {
                constraintSet.connect(it.id, ConstraintSet.START, previousId!!, ConstraintSet.END)
            }
            previousId = it.id
        }
        constraintSet.constrainPercentWidth(ViewIds.indicator, width)
        constraintSet.applyTo(this)
    }

    private fun animateIndicator(targetId: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.connect(ViewIds.indicator, ConstraintSet.START, targetId, ConstraintSet.START)
        val transition: Transition = AutoTransition()
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                updateTabColors(targetId)
            }

            override fun onTransitionResume(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionStart(transition: Transition) {}
        })
        // beginDelayedTransition must run before applyTo so the constraint change is animated
        // rather than applied at once.
        TransitionManager.beginDelayedTransition(this, transition)
        constraintSet.applyTo(this)
    }

    private fun setPadding() {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
        ).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setOnValueChangedListener(onClicked: (Int) -> Unit) {
        onValueChanged = onClicked
    }

    @Suppress("MagicNumber")
    fun setTabs(tabs: List<SelectorTabView.SelectorTab>) {
        if (tabs.isEmpty()) throw RuntimeException("Tabs cannot be empty")
        tabViews.clear()
        // Keeps the child at index 0 and removes all later ones, dropping the tab views from an
        // earlier call.
        removeViews(1, childCount - 1)
        tabs.forEachIndexed { i, tab ->
            val tabView = SelectorTabView(context)
            // The id depends only on the position, so each index gets the same id on every
            // rebuild.
            tabView.id = "selector_textview_$i".hashCode()
            tabView.layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            tabView.setTab(tab)
            tabView.setOnClickListener { onTabClicked(tabView, i, it) }
            tabViews.add(tabView)
            addView(tabView)
        }
        if (selectedIndex >= tabViews.size) selectedIndex = 0
        // The indicator anchor is applied first, and chainTabWidths clones that state, so the
        // anchor is kept while widths are set.
        animateIndicator(tabViews[selectedIndex].id)
        chainTabWidths()
    }
}

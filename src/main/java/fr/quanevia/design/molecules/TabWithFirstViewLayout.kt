package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * A tab whose text is "first position" can't be selected.
 * When it is the first tab, the selected position is reported as 1.
 */
class TabWithFirstViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TabLayout(context, attrs, defStyle) {

    override fun selectTab(tab: Tab?) {
        // The match is an exact text comparison. Tabs with this text are never selected, while a
        // null tab still goes to super.
        if (tab?.text != "first position")
            super.selectTab(tab)
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        if (tab?.text != "first position")
            super.selectTab(tab, updateIndicator)
    }

    /**
     * If the placeholder first tab is selected at position 0, this reports 1 instead.
     */
    override fun getSelectedTabPosition(): Int {
        var position = super.getSelectedTabPosition()
        if (position == 0) {
            getTabAt(position)?.text?.let {
                if (it == "first position") {
                    position = 1
                }
            }
        }
        return position
    }

    companion object
}

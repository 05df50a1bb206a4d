/*
 * Wraps a Material TabLayout. Callers give tab data to setItems, add selection listeners and read
 * the selected position. Tabs are built only while the layout is empty, so repeated setItems calls
 * leave the tabs unchanged unless removeAllViews has cleared them first.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.TabBinding
import com.google.android.material.tabs.TabLayout
import java.io.Serializable

class NavigationTabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * tag is stored on the created Tab, so listeners can read it back from the selected tab.
     */
    data class TabData(val title: String, val tag: Serializable? = null)

    /**
     * Each tab view gets padding of 8, 4, 8 and 10 dp for left, top, right and bottom; at density
     * 2.0 that is 16, 8, 16 and 20 px.
     */
    private fun addTabs(values: List<TabData>) {
        values.forEach {
            binding.tabLayout.apply {
                addTab(
                    newTab().apply {
                        text = it.title
                        tag = it.tag
                        view.setPadding(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                            ).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                            ).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                            ).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    }
                )
            }
        }
    }

    fun setItems(items: List<TabData>) {
        // If tabs already exist, the given items are ignored, even when they differ.
        if (binding.tabLayout.tabCount == 0) {
            addTabs(items)
        }
        val currentPosition = getSelectedPosition()
        // Moves the indicator to the selected tab without an offset; passing false leaves the
        // selected-text state alone.
        binding.tabLayout.setScrollPosition(currentPosition, 0f, false)
    }

    fun addTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        binding.tabLayout.addOnTabSelectedListener(listener)
    }

    fun getSelectedPosition(): Int {
        return binding.tabLayout.selectedTabPosition
    }

    /**
     * Removes only the tabs; the inflated TabLayout stays attached, so a later setItems call
     * rebuilds the tabs in it.
     */
    override fun removeAllViews() {
        binding.tabLayout.removeAllTabs()
    }
}

/*
 * A LinearLayout that inflates a pager with a circle page indicator, styles the indicator during
 * construction, and shows whatever PagerAdapter it is handed. Every constructor runs initUi, which
 * binds the pager and indicator fields. Call setAdapter only after construction; it attaches the
 * adapter to the pager and then wires the indicator to that pager.
 */
package fr.quanevia.business.keyboard.ui.emoji

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.viewpagerindicator.CirclePageIndicator

import fr.quanevia.R

class EmojisKeyboardView : LinearLayout {

    constructor(context: Context) : super(context) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUi()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initUi()
    }

    /**
     * Both fields are lateinit and filled by ButterKnife in initUi, so reading them earlier
     * throws.
     */
    @BindView(R.id.pager) lateinit var viewPager: ViewPager
    @BindView(R.id.indicator) lateinit var pageIndicator: CirclePageIndicator

    private fun initUi() {
        // Inflating with this view as root attaches the layout to it, and the returned root is
        // what ButterKnife binds from.
        ButterKnife.bind(this, View.inflate(context, R.layout.view_emojis_keyboard, this))
        pageIndicator.fillColor = ContextCompat.getColor(context, R.color.emoji_keyboard_fill_color)
        pageIndicator.pageColor = ContextCompat.getColor(context, R.color.emoji_keyboard_page_color)
        // The radius uses the system display metrics, not the context's, and 3 × density turns 3dp
        // into pixels: density 2.0 gives a radius of 6px.
        val res = Resources.getSystem()
        pageIndicator.setRadius(3 * res.displayMetrics.density)
        pageIndicator.strokeWidth = 0f

    }

    fun setAdapter(adapter: PagerAdapter) {
        viewPager.adapter = adapter
        // The adapter is assigned first because the indicator reads the pager's adapter when it is
        // attached.
        pageIndicator.setViewPager(viewPager)
    }

}

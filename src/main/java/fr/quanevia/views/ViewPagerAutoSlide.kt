/*
 * Turns this pager into a slideshow that moves forward one page every 5000 ms once startSlide is
 * called. It stops when stopSlide removes the pending callback, or when the current index equals
 * the adapter count. speed swaps the pager's private scroller by reflection for a PagerScroller,
 * which ignores the duration ViewPager asks for and uses a fixed one. Call startSlide before
 * stopSlide, because slide is lateinit and reading it earlier throws.
 */
package fr.quanevia.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class ViewPagerAutoSlide : ViewPager {
    lateinit var slide: Runnable

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Replaces the pager's scroller through reflection to force a fixed scroll duration
    fun speed(velocity: Int) {
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            // sInterpolator is a static field, so it is read with a null receiver. Any reflection
            // failure is swallowed, and the default scroller stays in place.
            scroller.set(this, PagerScroller(context, interpolator[null] as Interpolator, velocity))
        } catch (e: Exception) {}
    }

    inner class PagerScroller
    internal constructor(context: Context, interpolator: Interpolator, private val mDuration: Int) : Scroller(context, interpolator) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Every scroll, from a swipe or from setCurrentItem, runs for mDuration instead of the
            // duration the caller passed.
            super.startScroll(startX, startY, dx, dy, mDuration)
        }
    }

    fun startSlide() {
        slide = object : Runnable {
            override fun run() {
                val current = this@ViewPagerAutoSlide.currentItem
                val pagerAdapter: PagerAdapter? = this@ViewPagerAutoSlide.adapter
                // The slide only reschedules while the index differs from the adapter count. With
                // no adapter set, it keeps running.
                if (pagerAdapter == null || current != pagerAdapter.count) {
                    this@ViewPagerAutoSlide.currentItem++
                    setCurrentItem(this@ViewPagerAutoSlide.currentItem, true)
                    // The runnable posts itself again from inside run, which is what makes the
                    // slide repeat.
                    postDelayed(slide, 5000)
                }
            }
        }
        postDelayed(slide, 5000)
    }

    fun stopSlide(){
        handler.removeCallbacks(slide)
    }
}

/*
 * Renders a two-sided navigation row in a RecyclerView. bind fills the header side from item.left
 * and the footer side from item.right, and hides either side whose model is null while keeping its
 * space. Tapping a side plays haptic feedback and passes that side's week to
 * NavigationListener.onNavigate. While a side is pressed, its text and icon are dimmed to 75%
 * alpha. startAnimations, guarded by animationStarted, starts two looping nudges: iconOne slides
 * left and iconThree slides right, each returning to rest before repeating.
 */
package me

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListItemDetailBinding
import fr.quanevia.content.presentation.model.BabyNavigationItemUIModel
import viewholders.RefreshableViewHolder

class BabyNavigationViewHolder(
    private val binding: ListItemDetailBinding,
    private val listener: NavigationListener
) : RecyclerView.ViewHolder(binding.root), RefreshableViewHolder {

    /**
     * Set by startAnimations and never cleared, so the loops start only once per holder even if
     * animations are requested again.
     */
    private var animationStarted: Boolean = false

    /**
     * Moves iconOne 10 px left over 800 ms. Its end action chains to resetLeftNavigation, which
     * brings the icon back and calls here again, so the pair forms an endless loop with a 1600 ms
     * period.
     */
    private fun animateLeftNavigation() {
        binding.iconOne
            .animate()
            .translationX(-10f)
            .setDuration(800)
            .withEndAction { resetLeftNavigation() }
            .start()
    }

    /**
     * Slides iconOne back to 0 over 800 ms, then restarts the left cycle through
     * restartLeftNavigation.
     */
    private fun resetLeftNavigation() {
        binding.iconOne
            .animate()
            .translationX(0f)
            .setDuration(800)
            .withEndAction { restartLeftNavigation() }
    }

    private fun restartLeftNavigation() {
        animateLeftNavigation()
    }

    /**
     * Mirror of the left loop: iconThree goes to +10 px and back, 800 ms each way, repeating
     * through resetRightNavigation and restartRightNavigation.
     */
    private fun animateRightNavigation() {
        binding.iconThree
            .animate()
            .translationX(10f)
            .setDuration(800)
            .withEndAction { resetRightNavigation() }
            .start()
    }

    private fun resetRightNavigation() {
        binding.iconThree
            .animate()
            .translationX(0f)
            .setDuration(800)
            .withEndAction { restartRightNavigation() }
    }

    private fun restartRightNavigation() {
        animateRightNavigation()
    }

    private fun onLeftClick(item: BabyNavigationItemUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // item.left is non-null here because this handler is attached only in bind's branch where
        // left exists.
        listener.onNavigate(item.left!!.week)
    }

    /**
     * Returns false so the event still reaches click handling; this only sets the pressed look.
     * Both UP and CANCEL restore it, so dragging off the view does not leave it dimmed.
     */
    private fun onLeftTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.titleText.alpha = 0.75f
                binding.iconOne.alpha = 0.75f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.titleText.alpha = 1f
                binding.iconOne.alpha = 1f
            }
        }
        return false
    }

    private fun onRightClick(item: BabyNavigationItemUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // As on the left, item.right is known to be non-null because the listener is set only when
        // right exists.
        listener.onNavigate(item.right!!.week)
    }

    private fun onRightTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.subtitleText.alpha = 0.75f
                binding.iconThree.alpha = 0.75f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.subtitleText.alpha = 1f
                binding.iconThree.alpha = 1f
            }
        }
        return false
    }

    fun bind(item: BabyNavigationItemUIModel) {
        if (item.left == null) {
            // isInvisible keeps the layout's space, so the row keeps its height when one side is
            // absent.
            binding.headerLayout.isInvisible = true
        } else {
            binding.headerLayout.isVisible = true
            binding.iconTwo.setImageResource(item.left.iconRes)
            binding.titleText.text = item.left.title
            // The lambdas capture this item, so rebinding a recycled holder replaces them with the
            // new item's week.
            binding.headerLayout.setOnClickListener { view -> onLeftClick(item, view) }
            binding.headerLayout.setOnTouchListener { view, event -> onLeftTouch(view, event) }
        }

        if (item.right == null) {
            binding.footerLayout.isInvisible = true
        } else {
            binding.footerLayout.isVisible = true
            binding.iconFour.setImageResource(item.right.iconRes)
            binding.subtitleText.text = item.right.title
            binding.footerLayout.setOnClickListener { view -> onRightClick(item, view) }
            binding.footerLayout.setOnTouchListener { view, event -> onRightTouch(view, event) }
        }
    }

    override fun startAnimations() {
        // Repeated calls return early, so a refresh does not stack a second set of animation
        // chains on the icons.
        if (animationStarted) return

        animationStarted = true
        animateRightNavigation()
        animateLeftNavigation()
    }

    interface NavigationListener {
        fun onNavigate(id: Int)
    }
}

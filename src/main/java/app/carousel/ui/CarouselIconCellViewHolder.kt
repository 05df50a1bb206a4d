/*
 * Binds a club cell model into a profile-style RecyclerView card: avatar image, title text,
 * optional arrow icon and a numeric badge. Unlike the other holders it never resizes the root. A
 * press dims the avatar, body text and icon. On release the click listener plays haptic feedback
 * and passes the item and the card view to onClick.
 */
package app.carousel.ui

import android.annotation.SuppressLint
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding2.ProfileCardBinding2
import fr.quanevia.content.presentation.model.CarouselItemUIModel
import ui.loadCircleImage
import app.extensions.loadImage

class CarouselIconCellViewHolder(
        private val binding: ProfileCardBinding2,
        private val size: Size?,
        private val onClick: (CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bind(item: CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel) {
        binding.root.setOnClickListener {
            onCellClick(item, it)
        }
        binding.root.setOnTouchListener { view, motionEvent ->
            onCellTouch(view, motionEvent)
        }
        // A missing or empty URL shows the bundled default user drawable in a circle instead of
        // hiding the image.
        if (item.imageUrl.isNullOrEmpty()) {
            binding.iconImage.loadCircleImage(R.drawable.ic_user_default)
        } else {
            // notRounded is compared to true, so both false and null give the circular crop; only
            // true loads the image uncropped.
            if (item.notRounded == true) {
                binding.iconImage.loadImage(item.imageUrl)
            } else {
                binding.iconImage.loadCircleImage(item.imageUrl)
            }
        }
        binding.bodyText.text = item.title
        // Only the exact string "arrow.right" shows the icon, tinted with the primary color; any
        // other value or null hides it.
        if (item.labelIcon == "arrow.right") {
            binding.actionIcon.isVisible = true
            binding.actionIcon.setImageResource(R.drawable.arrow_right_red_24)
            binding.actionIcon.imageTintList =
                    ContextCompat.getColorStateList(binding.actionIcon.context, R.color.primary)
        } else {
            binding.actionIcon.isVisible = false
        }
        // The titleText view shows only a non-null, non-zero badge: a badge of 3 shows "3", while
        // null or 0 hides it.
        if (item.badge != null && item.badge != 0) {
            binding.titleText.isVisible = true
            binding.titleText.text = item.badge.toString()
        } else {
            binding.titleText.isVisible = false
        }
    }

    private fun onCellClick(item: CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onClick(item, binding.cardView)
    }

    // Dims the cell content while it is pressed; the touch is not consumed.
    private fun onCellTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.bodyText.alpha = 0.75f
                binding.actionIcon.alpha = 0.75f
                binding.iconImage.alpha = 0.75f

            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.bodyText.alpha = 1f
                binding.actionIcon.alpha = 1f
                binding.iconImage.alpha = 1f

            }
        }

        return false
    }
}

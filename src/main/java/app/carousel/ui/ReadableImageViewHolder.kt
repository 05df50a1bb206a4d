/*
 * Binds a readable image cell model into a RecyclerView card: optional fixed size, rounded image,
 * read-state shimmer and overlay, and premium tag. A press dims only the image. On release the
 * click listener plays haptic feedback and passes the item and the image view to onClick.
 * hideImage and showImage let a caller toggle the image's alpha outside bind.
 */
package app.carousel.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.Size
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding2.PremiumCardBinding2
import extensions.loadRoundedImage
import fr.quanevia.content.presentation.model.CarouselItemUIModel

class ReadableImageViewHolder(
    private val binding: PremiumCardBinding2,
    private val size: Size?,
    private val onClick: (CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bind(item: CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel) {
        size?.let {
            binding.root.updateLayoutParams {
                width = it.width
                height = it.height
            }
        }
        binding.root.setOnClickListener {
            onCellClick(item, it)
        }
        binding.root.setOnTouchListener { view, motionEvent ->
            onCellTouch(view, motionEvent)
        }
        if (item.imageUrl.isNullOrEmpty()) {
            binding.image.isInvisible = true
        } else {
            binding.image.isVisible = true
            // The 8dp corner radius is converted to pixels with the system display metrics, so a
            // density of 2.0 gives 16 px; toInt truncates any fraction.
            val cardCornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
            binding.image.loadRoundedImage(
                item.imageUrl,
                cornersRadius = cardCornerRadius
            )
        }
        // Unread items show the shimmer and read items hide it, so the shimmer marks what is still
        // unread.
        if (item.isRead) {
            binding.shimmerLayout.hideShimmer()
        } else {
            binding.shimmerLayout.showShimmer(true)
        }
        // The overlay follows isRead: the rounded overlay when true, the zoom overlay otherwise.
        binding.overlay.setBackgroundResource(if (item.isRead) R.drawable.library_overlay_rounded else R.drawable.library_zoom_overlay)

        binding.premiumTag.isVisible = item.isPremium
    }

    private fun onCellClick(
        item: CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel,
        view: View
    ) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onClick(item, binding.image)
    }

    // Dims the image while it is pressed; the touch is not consumed.
    private fun onCellTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.image.alpha = 0.75f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.image.alpha = 1f
            }
        }

        return false
    }

    /**
     * Alpha 0 keeps the image in layout but not drawn. bind does not reset alpha, so the image
     * stays hidden until showImage runs or a touch release in onCellTouch sets alpha back to 1.
     */
    fun hideImage() {
        binding.image.alpha = 0f
    }

    fun showImage() {
        binding.image.alpha = 1f
    }
}

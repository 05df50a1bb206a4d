/*
 * Binds a sponsored post card. The header gets the owner's picture, name and certified mark, card
 * and author taps go to the listener, and Glide loads the background picture as a bitmap. When the
 * item has a call-to-action style, the footer first takes that style's color resource. After the
 * picture loads, the footer is recolored from the picture's dark muted Palette color, which also
 * picks the author text color and the badge drawable. Items without a style hide the footer.
 */
package me

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding2.PostBinding2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.quanevia.content.presentation.model.CanvasItemUIModel
import fr.quanevia.utils.ColorUtils

class PostViewHolder(
    private val binding: PostBinding2,
    private val listener: PostListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CanvasItemUIModel) {
        binding.postHeader.setMoreButtonVisibility(false)
        binding.postHeader.setPicture(item.ownerPictureUrl, item.ownerId)
        binding.postHeader.setCertified(item.ownerIsCertified)
        binding.postHeader.setOnPictureOrFirstnameClickListener { onAuthorClick(item, it) }
        binding.postHeader.setFirstName(item.ownerUsername)
        binding.postHeader.setSponsored(R.string.feednativemanager_sponsored)
        binding.root.setOnClickListener { onCardClick(item, it) }
        // Writes the height straight into the view's current layout params.
        binding.avatar.layoutParams.height = item.backgroundHeight
        // Until the picture arrives, the footer uses ctaStyle's color resource, and it is GONE
        // when there is no style.
        binding.footer.visibility = if (item.ctaStyle == null) View.GONE else {
            val color = ContextCompat.getColor(binding.root.context, item.ctaStyle.backgroundColor)
            binding.footer.setBackgroundColor(color)
            binding.author.setTextColor(ContextCompat.getColor(binding.root.context, R.color.secondaryLabels))
            binding.author.setText(item.ctaStyle.text)
            View.VISIBLE
        }
        // The dark badge is the default, and the load listener may swap it for the light one.
        binding.badge.setImageResource(R.drawable.badge_on_dark)
        loadImage(item)
    }

    private fun onCardClick(item: CanvasItemUIModel, view: View) {
        listener.onItemClick(item)
    }

    private fun onAuthorClick(item: CanvasItemUIModel, view: View) {
        listener.onAuthorClick(item.ownerId)
    }

    private fun loadImage(item: CanvasItemUIModel) {
        // An empty URL skips the request, so a recycled holder keeps whatever bitmap it showed
        // before.
        if (item.backgroundImageUrl.isEmpty()) return
        Glide.with(binding.root.context).asBitmap().load(item.backgroundImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).listener(object : RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                resource?.also {
                    binding.avatar.setImageBitmap(it)
                    // Adapts the call-to-action colors to the loaded picture
                    item.ctaStyle?.also {
                        // getDarkMutedColor falls back to white when the palette has no dark muted
                        // swatch.
                        val dark = Palette.from(resource).generate().getDarkMutedColor(Color.WHITE)
                        val tintedColor = ColorUtils.tintOrNone(dark, 0.88f)
                        // A tinted result other than white gets white text and the dark badge; a
                        // white result gets the secondary label color and the light badge.
                        if (tintedColor != Color.WHITE) {
                            binding.author.setTextColor(Color.WHITE)
                            binding.badge.setImageResource(R.drawable.badge_on_dark)
                        } else {
                            binding.author.setTextColor(ContextCompat.getColor(binding.root.context, R.color.secondaryLabels))
                            binding.badge.setImageResource(R.drawable.badge_on_light)
                        }
                        binding.footer.setBackgroundColor(tintedColor)
                    }
                }
                // Returning false lets Glide also put the bitmap into the target passed to into().
                return false
            }

            // On failure the footer keeps the color set in bind, and Glide handles the target
            // itself.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false
        }
        ).into(binding.avatar)
    }

    /**
     * onItemClick receives card taps, and onAuthorClick receives the owner id from taps on the
     * header picture or name.
     */
    interface PostListener {
        fun onItemClick(item: CanvasItemUIModel)
        fun onAuthorClick(ownerId: String)
    }

}

/*
 * Binds a pending, not yet uploaded ticket row: description, a fixed pending-upload subtitle, a
 * time label and a screenshot loaded with Coil. Labels and the placeholder drawable are resolved
 * once per holder, and the placeholder is tinted in init so every bind reuses the same tinted
 * image. The component field must be set before bind is called. The screenshot's scale type
 * follows the load state, centering the placeholder and cropping a loaded image to fill.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.syvinor.shake.ShakeResources

internal class TicketViewHolder2(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(ShakeResources.Ids.shake_sdk_ticket_title)
    private val subtitleView: TextView = itemView.findViewById(ShakeResources.Ids.shake_sdk_ticket_subtitle)
    private val timeView: TextView = itemView.findViewById(ShakeResources.Ids.shake_sdk_ticket_time)
    private val screenshotView: ImageView = itemView.findViewById(ShakeResources.Ids.shake_sdk_ticket_screenshot)
    private val nowLabel: String = itemView.context.getString(ShakeResources.string.shake_sdk_interval_now)
    private val pendingUploadLabel: String = itemView.context.getString(ShakeResources.string.shake_sdk_home_pending_upload)
    private val noDescriptionLabel: String = itemView.context.getString(ShakeResources.string.shake_sdk_home_no_description)

    /**
     * Can be null, in which case tinting is skipped.
     */
    private var placeholderDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, ShakeResources.drawable.shake_sdk_ic_placeholder_empty_screenshot)

    init {
        screenshotView.background = createPlaceholderBackground()
        // Clipping to the outline makes the image follow the rounded background corners taken from
        // the theme.
        screenshotView.clipToOutline = true
        val secondaryTextColor = ColorUtils.withAlpha(themeLoader?.getSecondaryTextColor() ?: 0)
        placeholderDrawable?.setTint(secondaryTextColor)
    }

    private fun createPlaceholderBackground(): Drawable {
        return GradientDrawable().apply {
            cornerRadius = themeLoader?.getBorderRadius() ?: 0f
        }
    }

    lateinit var component: PendingItemComponent

    override fun bind() {
        // An empty description shows the no-description label instead.
        titleView.text = component.description.ifEmpty { noDescriptionLabel }
        subtitleView.text = pendingUploadLabel
        // Only the literal "Now" is swapped for the localized label; other times are shown as
        // given.
        timeView.text = if (component.time == "Now") nowLabel else component.time

        val file = FileUtils.decodeBitmap(component.screenshot)

        val imageLoader = Coil.imageLoader(screenshotView.context)
        val request = ImageRequest.Builder(screenshotView.context)
            .data(file)
            .target(screenshotView)
        request.placeholder(placeholderDrawable)
        request.error(placeholderDrawable)
        request.fallback(placeholderDrawable)
        request.listener(object : ImageRequest.Listener {
            override fun onCancel(request: ImageRequest) {
            }

            override fun onError(request: ImageRequest, result: ErrorResult) {
                screenshotView.scaleType = ImageView.ScaleType.CENTER
            }

            // Start and error show the placeholder centered without scaling; success switches to
            // crop for the real screenshot.
            override fun onStart(request: ImageRequest) {
                screenshotView.scaleType = ImageView.ScaleType.CENTER
            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                screenshotView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        })
        imageLoader.enqueue(request.build())
    }
}

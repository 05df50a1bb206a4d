/*
 * Binds one ticket summary row: the title, the subtitle with its first letter capitalised, a time
 * label, an unread indicator and a screenshot loaded with Coil. The rounded screenshot background
 * and the placeholder tint are set up once in init. Each bind resets the texts, the click handler
 * and the image request from component, which must be assigned before bind.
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
import com.syvinor.shake.R

internal class TicketViewHolder(itemView : View) : BaseViewHolder(itemView) {

    private val titleView: TextView
    private val subtitleView: TextView
    private val timeView: TextView
    private val screenshotView: ImageView
    private val unreadIndicator: ImageView
    lateinit var component: TicketSummaryItem

    /**
     * Localised texts are resolved once per holder rather than on every bind.
     */
    private val nowText = itemView.context.getString(R.string.shake_sdk_interval_now)
    private val noDescriptionText = itemView.context.getString(R.string.shake_sdk_home_no_description)
    private var placeholderDrawable: Drawable? = null

    init {
        titleView = itemView.findViewById(R.id.shake_sdk_ticket_title)
        subtitleView = itemView.findViewById(R.id.shake_sdk_ticket_subtitle)
        timeView = itemView.findViewById(R.id.shake_sdk_ticket_time)
        screenshotView = itemView.findViewById(R.id.shake_sdk_ticket_screenshot)
        unreadIndicator = itemView.findViewById(R.id.shake_sdk_unread_message_indicator)

        // One tinted drawable is used as the placeholder, the error image and the fallback.
        placeholderDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.shake_sdk_ic_placeholder_empty_screenshot)

        screenshotView.background = createScreenshotBackground()
        // With the rounded background set above, clipping to the outline gives the screenshot
        // rounded corners.
        screenshotView.clipToOutline = true

        // With no theme loader the tint base is 0, which ColorUtils.withAlpha then transforms.
        val color = themeLoader?.getSecondaryTextColor() ?: 0
        placeholderDrawable?.setTint(ColorUtils.withAlpha(color))
    }

    override fun bind() {
        // The handler is replaced on each bind, and it reads component when tapped, so a reused
        // holder opens the ticket it currently shows.
        itemView.setOnClickListener {
            onTicketClick(it)
        }

        // An empty title shows the "no description" text instead.
        titleView.text = component.title.ifEmpty {
            noDescriptionText
        }

        subtitleView.text = component.subtitle.capitalizeFirst()

        // Only the exact string "Now" is swapped for the localised text; any other time label is
        // shown as it is.
        timeView.text = if (component.time == "Now") nowText else component.time

        // enabled true hides the indicator with INVISIBLE, which keeps its layout space; false
        // shows it.
        if (component.enabled) {
            unreadIndicator.visibility = View.INVISIBLE
        } else {
            unreadIndicator.visibility = View.VISIBLE
        }

        val imageLoader = Coil.imageLoader(screenshotView.context)
        // A null badge makes Coil show the fallback drawable; a failed load shows the error
        // drawable.
        val request = ImageRequest.Builder(screenshotView.context)
            .data(component.badge)
            .target(screenshotView)
            .placeholder(placeholderDrawable)
            .error(placeholderDrawable)
            .fallback(placeholderDrawable)
            .listener(object : ImageRequest.Listener {
                // CENTER keeps the placeholder icon at its own size while loading or after an
                // error, and CENTER_CROP on success fills the view.
                override fun onStart(request: ImageRequest) {
                    screenshotView.scaleType = ImageView.ScaleType.CENTER
                }

                // A cancelled request leaves the scale type as it was.
                override fun onCancel(request: ImageRequest) {
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    screenshotView.scaleType = ImageView.ScaleType.CENTER
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    screenshotView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }).build()
        imageLoader.enqueue(request)
    }

    private fun createScreenshotBackground(): Drawable {
        val r = themeLoader?.getBorderRadius() ?: 0f;
        val d = GradientDrawable()
        d.cornerRadius = r
        return d
    }

    /**
     * Passes the ticketId of the component bound when the tap happens.
     */
    private fun onTicketClick(view: View) {
        component.onPressed.invoke(component.ticketId)
    }
}

/*
 * Shows an event card that is either live or counting down to its start time, chosen by comparing
 * startsAt with the clock at bind time. Live cards send taps to the listener's action callback.
 * Upcoming cards show hour, minute and second digits driven by a CountDownTimer, and their button
 * sends taps to the detail callback. The timer and the last bound item are stored per holder, so a
 * recycled holder cancels its old timer, and a finished countdown switches the card to the live
 * look without a rebind.
 */
package me

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding2.FormWithSeparatorBinding
import app.extensions.loadImage
import fr.quanevia.content.presentation.model.CanvasV2ItemUIModel
import java.util.Locale

class CountdownViewHolder(
    private val binding: FormWithSeparatorBinding,
    private val listener: CountdownListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * At most one timer belongs to a holder, and it is cancelled before a new one starts or when a
     * live item is bound.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept for onRetryClick, whose listener is set inside the timer and has no item of its own.
     */
    private var item: CanvasV2ItemUIModel? = null

    fun bind(item: CanvasV2ItemUIModel) {
        this.item = item
        binding.primaryImage.loadImage(item.backgroundImageUrl)
        binding.secondaryImage.loadImage(item.pictureUrl)
        binding.badgeImage.loadImage(item.brandImageUrl)
        val context = binding.root.context
        // startsAt is compared as epoch milliseconds, and a start time equal to now counts as
        // upcoming.
        val live = item.startsAt < System.currentTimeMillis()
        if (live) {
            // A live card has no countdown, so a timer left from an upcoming card bound before is stopped.
            countDownTimer?.cancel()
            binding.actionButton.text = context.getString(R.string.canvas_cta_live).uppercase(Locale.ROOT)
            binding.footerLayout.visibility = View.INVISIBLE
            binding.root.setOnClickListener { onPrimaryClick(item, it) }
            binding.actionButton.setOnClickListener { onSecondaryClick(item, it) }
        } else {
            binding.actionButton.text = if (item.isRegistered) context.getString(R.string.canvas_cta_registered)
                                        else context.getString(R.string.canvas_cta_upcoming).uppercase(Locale.ROOT)
            binding.footerLayout.visibility = View.VISIBLE
            binding.includeFirst.footerText.setText(R.string.countdown_hours)
            binding.includeSecond.footerText.setText(R.string.countdown_minutes)
            binding.includeThird.footerText.setText(R.string.countdown_seconds)
            // The remaining time is read from the clock again, so a card bound one hour before its
            // start gets 3,600,000 ms.
            startCountdown(item.startsAt - System.currentTimeMillis())
            binding.root.setOnClickListener { noOp(it) }
            binding.actionButton.setOnClickListener { onTimerClick(item, it) }
        }
        // Registered upcoming items get the inverted button colors
        if (live.not() && item.isRegistered)  {
            binding.actionButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.ctaTextColor))
            binding.actionButton.setTextColor(Color.parseColor(item.ctaBackgroundColor))
        } else {
            binding.actionButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.ctaBackgroundColor))
            binding.actionButton.setTextColor(Color.parseColor(item.ctaTextColor))
        }
    }

    private fun onPrimaryClick(item: CanvasV2ItemUIModel, view: View) {
        listener.onActionClick(item)
    }

    private fun onSecondaryClick(item: CanvasV2ItemUIModel, view: View) {
        listener.onActionClick(item)
    }

    /**
     * On an upcoming card, taps on the card body do nothing, and only the button opens details.
     */
    private fun noOp(view: View) {
    }

    private fun onTimerClick(item: CanvasV2ItemUIModel, view: View) {
        listener.onDetailClick(item)
    }

    /**
     * Set as the card's click listener once the countdown finishes, so the card then acts like a
     * live one. It does nothing if no item was bound.
     */
    private fun onRetryClick(view: View) {
        item?.also { listener.onActionClick(it) }
    }

    // Ticks every second until the start time, then switches the card to its live state
    private fun startCountdown(durationInMillis: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(durationInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For 3,725,000 ms left: 3725 s gives 1 hour, then 125 s gives 2 minutes, and 3725
                // % 60 gives 5 seconds.
                val totalSeconds = millisUntilFinished / 1000
                val hours = (totalSeconds / 3600).toInt()
                val minutes = ((totalSeconds % 3600) / 60).toInt()
                val seconds = (totalSeconds % 60).toInt()
                updateDigits(hours, binding.includeFirst.titleText, binding.includeFirst.subtitleText)
                updateDigits(minutes, binding.includeSecond.titleText, binding.includeSecond.subtitleText)
                updateDigits(seconds, binding.includeThird.titleText, binding.includeThird.subtitleText)
            }

            // Mirrors the live branch of bind, but the button keeps its detail-click listener and
            // the colors chosen at bind time.
            override fun onFinish() {
                binding.actionButton.text = binding.root.context.getString(R.string.canvas_cta_live).uppercase(Locale.ROOT)
                binding.footerLayout.visibility = View.INVISIBLE
                binding.root.setOnClickListener { onRetryClick(it) }
            }
        }.start()
    }

    /**
     * Pads the value to two characters and shows one per view, so 5 becomes "05" and shows 0 and
     * 5. A value of 100 or more shows only its first two digits, so 123 shows 1 and 2.
     */
    private fun updateDigits(value: Int, tensDigit: TextView, unitsDigit: TextView) {
        val formattedValue = value.toString().padStart(2, '0')
        tensDigit.text = formattedValue[0].toString()
        unitsDigit.text = formattedValue[1].toString()
    }

    /**
     * The list owner implements this: onDetailClick gets button taps on upcoming cards, and
     * onActionClick gets taps on live or finished cards.
     */
    interface CountdownListener {
        fun onDetailClick(item: CanvasV2ItemUIModel)
        fun onActionClick(item: CanvasV2ItemUIModel)
    }

}

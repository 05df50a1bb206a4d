/*
 * Shows a screen telling the user they are blacklisted, optionally with the date the restriction
 * ends, a tappable terms link and a button that opens a moderation feedback email. start launches
 * it with the end time in the "until" extra; onCreate inflates the card layout, then setupViews
 * binds the date, builds the terms text and wires the button. The binding must be inflated before
 * setupViews runs, since all three steps read it.
 */
package fr.quanevia.blacklist.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding2.ButtonCardBinding
import app.resources.ColorResources
import app.resources.ResourceIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.common.model.isFrench
import fr.quanevia.common.presentation.webview.WebviewActivity
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.FeedbackEmailSender
import java.util.Locale

class BlacklistedActivity : AppCompatActivity() {

    private lateinit var binding: ButtonCardBinding

    companion object {

        fun start(activity: Activity, until: Long) {
            val intent = Intent(activity, BlacklistedActivity::class.java)
            // NEW_TASK with CLEAR_TASK clears the existing task, so back navigation cannot return
            // to earlier app screens from here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("until", until)
            activity.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.system_bar, !isDarkTheme())
        binding = ButtonCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        bindUntilDate()
        setupTermsText()
        binding.primaryButton.setOnClickListener { openModeration() }
    }

    private fun openModeration() {
        FeedbackEmailSender.sendFeedbackEmail(this, FeedbackEmailSender.FeedbackReason.MODERATION)
    }

    private fun setupTermsText() {
        val text = SpannableString(getString(ResourceIds.blacklisted_message))
        val termsText = getString(ResourceIds.blacklisted_terms_link)
        // The link text must appear verbatim inside the translated message; if it does not, the
        // method returns before titleText is assigned, so neither the message nor the link is
        // shown.
        val termsStart = text.indexOf(termsText)
        if (termsStart < 0) return

        // Makes the terms part of the message open the terms page
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The locale is read at tap time, so French locales get the French terms page and
                // all others get the English one.
                val locale = Locale.getDefault()
                WebviewActivity.launcher.launch(
                        this@BlacklistedActivity,
                        if (locale.isFrench) "https://www.appsite-fr.example/cgu" else "https://www.appsite.example/cgu_en"
                )
            }

            // Not calling super drops ClickableSpan's default underline, so only the link colour
            // marks the clickable part.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@BlacklistedActivity, ColorResources.link_color)
            }
        }, termsStart, termsStart + termsText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = text
    }

    private fun bindUntilDate() {
        // A missing extra reads as 0, and any value of 0 or below hides the body text instead of
        // showing a date.
        val date = intent.getLongExtra("until", 0L)
        if (date > 0) {
            val text = getString(ResourceIds.blacklisted_until, DateUtils.formatDate(this, date))
            binding.bodyText.text = text
            binding.bodyText.visibility = View.VISIBLE
        } else binding.bodyText.visibility = View.GONE
    }

}

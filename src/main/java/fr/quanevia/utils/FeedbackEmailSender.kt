/*
 * Opens the system chooser for an email app with a feedback message prefilled. The recipient comes
 * from a string resource, and the subject joins the reason name, a country code from a
 * Koin-injected use case, the Android release, a fixed app version and the signed-in user's name.
 */
package fr.quanevia.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.resources.ResourceIds
import app.session.UserSession
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FeedbackEmailSender {

    fun sendFeedbackEmail(
        context: Context,
        reason: FeedbackReason
    ) {
        // Attempt to open email management
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // The bare mailto: URI limits ACTION_SENDTO to apps that handle email.
        emailIntent.data = Uri.parse("mailto:")
        emailIntent
            .putExtra(
                Intent.EXTRA_EMAIL, arrayOf(
                    context.getString(ResourceIds.resEmailAddress)
                )
            )

        val user = UserSession.getUser()
        // With no user or no userName this is empty; userName ann gives "- @ann", so a BUG
        // report's subject starts "BUG" and ends "- - @ann".
        val userName = user?.userName?.let { "- @$it" } ?: ""
        // Resolved from Koin on every call
        val useCase = object : KoinComponent {
            val useCase: PremiumStatusUseCase by inject()
        }.useCase
        val subject = "${reason.name} ${useCase.getCountryCode()} Android(${Build.VERSION.RELEASE}) v4.69.03 - $userName"

        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            subject
        )


        // The chooser lets the user pick among the email apps each time.
        context.startActivity(Intent.createChooser(emailIntent, ""))
    }

    enum class FeedbackReason {
        FEEDBACK,
        BUG,
        SIGN_IN,
        MODERATION,
        EMAIL_VERIFICATION,
        LAUNCH,
        MAINTENANCE
    }
}

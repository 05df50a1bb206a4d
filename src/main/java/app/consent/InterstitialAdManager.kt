/*
 * Runs a consent-management flow for an activity through the Sourcepoint library. A config with
 * CCPA and GDPR campaigns feeds a lazily delegated library instance, and the inner ConsentClient
 * receives its callbacks. loadMessage or loadPrivacyManager starts a flow. When the UI is ready,
 * the client shows it at once, or parks it in currentView for showCurrentView when showOnReady is
 * false. When consent is ready, the listener is notified and, if refreshOnConsent is set,
 * analytics, crash reporting and ad SDKs are refreshed on the IO dispatcher.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.view.View
import app.common.AdsConsentInitializer
import app.extensions.asyncRemoteCall
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config as buildConfig
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import crashreporting.CrashReporter
import fr.quanevia.analytics.Analytics
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers
import java.util.Locale

class InterstitialAdManager(
    private val activity: Activity,
    private val showOnReady: Boolean = true,
    private val listener: ConsentListener? = null,
    private val refreshOnConsent: Boolean = true
) {

    /**
     * Set only when showOnReady is false. It is cleared when shown through showCurrentView or when
     * the library reports the UI finished, so a finished view is not shown again later.
     */
    private var currentView: View? = null

    fun loadMessage() {
        consentLib.loadMessage()
    }

    fun loadPrivacyManager() {
        consentLib.loadPrivacyManager(
            "YOUR_PRIVACY_MANAGER_ID",
            PMTab.PURPOSES,
            CampaignType.GDPR
        )
    }

    /**
     * Hands a parked view to the library at most once: returns true and clears it, or returns
     * false when nothing is parked.
     */
    fun showCurrentView(): Boolean = currentView?.let {
        consentLib.showView(it)
        currentView = null
        true
    } ?: false

    fun hasCurrentView() = currentView != null

    fun dispose() = consentLib.dispose()

    /**
     * Must stay above consentLibLazy, because properties initialize in declaration order; moved
     * below, config would still be null if the builder block read it during construction.
     */
    private val config = buildConfig {
        accountId = 0
        propertyId = 0
        propertyName = "example-property"
        // Only a French device language selects French messages; any other, such as German, falls
        // back to English.
        messLanguage = if (Locale.getDefault().language == Locale.FRENCH.language) {
            MessageLanguage.FRENCH
        } else {
            MessageLanguage.ENGLISH
        }
        +CampaignType.CCPA
        +CampaignType.GDPR
    }

    private val consentLibLazy = spConsentLibLazy {
        activity = this@InterstitialAdManager.activity
        spClient = ConsentClient()
        spConfig = config
    }

    private val consentLib by consentLibLazy

    inner class ConsentClient : SpClient {

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction =
            consentAction

        /**
         * The listener hears first, then the refresh runs on Dispatchers.IO rather than inside
         * this callback.
         */
        override fun onConsentReady(consent: SPConsents) {
            listener?.onConsentReady()

            if (refreshOnConsent) {
                asyncRemoteCall(Dispatchers.IO) { refreshAnalyticsStatus(activity) }
            }
        }

        override fun onError(error: Throwable) {
            listener?.onConsentError()
        }

        override fun onMessageReady(message: JSONObject) = Unit

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController
        ) = Unit

        override fun onNoIntentActivitiesFound(url: String) = Unit

        override fun onSpFinished(sPConsents: SPConsents) = Unit

        override fun onUIFinished(view: View) {
            currentView = null
            consentLib.removeView(view)
        }

        /**
         * With showOnReady false the view is only stored, yet the listener is still told, so it
         * can decide when to call showCurrentView.
         */
        override fun onUIReady(view: View) {
            if (showOnReady) {
                consentLib.showView(view)
            } else {
                currentView = view
            }
            listener?.onUIReady()
        }
    }

    companion object {

        /**
         * Resolves Analytics through a throwaway KoinComponent, so it can run without a manager
         * instance; analytics, crash reporting and ad SDK setup run in that order.
         */
        fun refreshAnalyticsStatus(context: Context) {
            object : KoinComponent {
                val analytics: Analytics by inject()
            }.analytics.refreshStatus()
            CrashReporter.setUpCrashlytics()
            AdsConsentInitializer.initializeAdSdks(context)
        }
    }

    interface ConsentListener {
        fun onConsentReady()
        fun onConsentError()
        fun onUIReady()
    }
}

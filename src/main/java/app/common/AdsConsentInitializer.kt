/*
 * Passes the user's stored consent choices to each ad SDK. Google Mobile Ads is set up only when
 * its consent id is granted: the process gets its own WebView data directory, two preference keys
 * are forced back to strings, then the SDK starts with a request configuration. The other SDKs
 * always receive their consent value, whether granted or not.
 */
package app.common

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import android.webkit.WebView
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.metadata.MetaData
import app.consent.ConsentChecker

object AdsConsentInitializer {

    /**
     * Completion callback for MobileAds.initialize; the status it receives is ignored.
     */
    private fun onSdkInitialized(initializationStatus: InitializationStatus) {
        // Nothing to do once the SDK is initialized
    }

    fun initializeAdSdks(context: Context) {
        if (ConsentChecker.isConsentGranted("5f1aada6b8e05c306c0597d7")) { // google ads
            val processName = Application.getProcessName()
            // Outside the main process, WebView needs a distinct data directory suffix, and it
            // must be set before WebView is first used in that process.
            if (context.packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }

            val preferenceManager = PreferenceManager.getDefaultSharedPreferences(context)

            // Reset the value if it was stored with another type
            try {
                // The value read here is discarded and only the exception matters. For example, an
                // Int stored under this key makes getString throw, so the key is rewritten as an
                // empty string.
                preferenceManager.getString("consent_string", "")
            } catch (ex: ClassCastException) {
                preferenceManager.edit().putString("consent_string", "").apply()
            }

            // Reset the value if it was stored with another type
            try {
                preferenceManager.getString("IABTCF_PurposeConsents", "")
            } catch (ex: ClassCastException) {
                preferenceManager.edit().putString("IABTCF_PurposeConsents", "").apply()
            }

            MobileAds.initialize(context, ::onSdkInitialized)

            // Google Ads test devices
            val builder = RequestConfiguration.Builder().setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID"))
            MobileAds.setRequestConfiguration(builder.build())
        }

        AppLovinPrivacySettings.setHasUserConsent(ConsentChecker.isConsentGranted("5f6e10caa22863aa02395cc6"), context)
        IronSource.setConsent(ConsentChecker.isConsentGranted("5f1b2fbeb8e05c306f2a1f10"))
        val metaData = MetaData(context)
        metaData["gdpr.consent"] = ConsentChecker.isConsentGranted("60803373a2286386a145e2f2")
        // Without commit, the consent entry set above is not applied.
        metaData.commit()

        InneractiveAdManager.setGdprConsent(ConsentChecker.isConsentGranted("6061aec5b5389c56c59ea321"))
    }
}

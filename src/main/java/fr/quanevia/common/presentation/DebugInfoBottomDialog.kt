/*
 * Shows a bottom sheet with one block of debug values, each under a bold label: country code,
 * device language, current user id and token, two results from the config repository, and a fixed
 * version text. onViewCreated builds this text once through buildDebugInfo and sets it on the
 * primary text view. buildDebugInfo gets the repository through a Koin-backed holder.
 */
package fr.quanevia.common.presentation

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding2.TwoLineTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.debug.ConfigRepository
import app.extensions.showDialog
import config.FeatureFlags
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale
import app.lifecycle.R

class DebugInfoBottomDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(
            fragmentManager: FragmentManager
        ) = DebugInfoBottomDialog().also {
            it.showDialog(fragmentManager, DebugInfoBottomDialog::class.java.name)
        }
    }

    // Resolves the config repository lazily through Koin.
    private class DebugInfoServiceHolder : KoinComponent {
        private val lazyRepository: ConfigRepository by inject()

        fun configRepository() = lazyRepository
    }

    private var binding: TwoLineTextBinding? = null
    /**
     * Only valid between onCreateView and onDestroy, because the !! throws while binding is null.
     */
    private fun getBinding() = binding!!

    private fun buildDebugInfo(): Spanned {
        // A new holder is made on each call, and Koin looks up its repository only when
        // configRepository() first reads the injected field.
        val configRepository = DebugInfoServiceHolder().configRepository()
        val countryCode = FeatureFlags.countryCode
        val languageCode = Locale.getDefault().language
        val uid = CurrentUser.uid()
        val token = CurrentUser.token()
        // runBlocking blocks the thread running onViewCreated until refreshProfile returns, then
        // again for loadProfile, so the text appears only after both finish, in that order.
        val isForceAds = runBlocking { configRepository.refreshProfile() }
        val isProduction = runBlocking { configRepository.loadProfile() }
        // In legacy mode each br tag becomes a line break, so every label and value pair sits on
        // its own line.
        return Html.fromHtml(
            "<b>App Version :</b> 4.69.03<br>" +
                    "<b>Country Code :</b> $countryCode<br>" +
                    "<b>Language :</b> $languageCode<br>" +
                    "<b>Uid : </b>$uid<br>" +
                    "<b>User token :</b> $token<br>" +
                    "<b>is Force Ads :</b> $isForceAds<br>" +
                    "<b>is Production :</b> $isProduction<br>",
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TwoLineTextBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so both repository calls repeat whenever the view is
        // recreated.
        getBinding().primaryText.text = buildDebugInfo()
    }
}

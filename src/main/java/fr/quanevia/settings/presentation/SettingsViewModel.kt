/*
 * Builds and holds the settings screen's state: the country picker, the three-option theme picker,
 * the version label and the paywall and consent flags. On creation it collects the country-code
 * flow and rebuilds the whole State on each non-progress emission, building the theme options from
 * the stored dark mode each time. The user's selections change the option objects in place,
 * publish a copied State and then persist the choice. The account actions collect a flow on the IO
 * dispatcher and switch a dialog state to Failure when it fails. The link getters pick a French or
 * English address from the default locale at call time.
 */
package fr.quanevia.settings.presentation

import app.settings.model.ThemeMode
import account.AccountManager
import app.resources.ResourceIds
import app.settings2.SettingsUseCase
import app.settings2.ThemeController
import app.session.UserSession
import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import crashreporting.CrashReporter
import fr.quanevia.analytics.trackers.DarkModeTracker
import fr.quanevia.analytics.trackers.DeactivateAccountTracker
import fr.quanevia.analytics.trackers.DeleteAccountTracker
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.common.model.isConsentCountry
import fr.quanevia.common.model.isFrench
import fr.quanevia.design.dialog.bottomselect.model.BottomSelectModel
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import paywall.PaywallFeature
import paywall2.PaywallRepository
import java.util.Locale

class SettingsViewModel(
    private val application: Application,
    private val userUseCase: AccountManager,
    private val settingsUseCase: SettingsUseCase,
    private val darkModeManager: ThemeController,
    private val paywallUseCase: PaywallRepository,
    private val userSession: UserSession,
    private val countryCodeUseCase: PremiumStatusUseCase,
) : ViewModel() {

    /**
     * Until the first emission from the country flow, both lists are empty and both selected
     * labels are empty strings. showConsent is evaluated once here and again on every rebuild.
     */
    private val mutableState = MutableStateFlow(
        State(
            countries = emptyList(),
            selectedCountry = "",
            darkModes = emptyList(),
            selectedDarkMode = "",
            appVersion = "",
            showPaywall = false,
            showDebugInfo = false,
            showConsent = isConsentCountry()
        )
    )
    /**
     * Read-only view for observers; every write goes through mutableState.
     */
    val state = mutableState.asStateFlow()

    init {
        // This collector lives as long as viewModelScope, so each later emission from
        // observeCountryCodes rebuilds the state again.
        viewModelScope.launch {
            settingsUseCase.observeCountryCodes().collect {
                when (it) {
                    is Resource.Failure -> {
                        // On failure the theme options are still built, so the theme picker keeps
                        // working while the country list is empty. The exception is reported after
                        // the state update.
                        val darkModes = settingsUseCase.darkMode
                        val deviceTheme = BottomSelectModel(
                            ID_DEVICE,
                            application.getString(ResourceIds.DeviceLabelResId),
                            darkModes == ThemeMode.DEVICE
                        )

                        val lightTheme = BottomSelectModel(
                            ID_LIGHT,
                            application.getString(ResourceIds.LightLabelResId),
                            darkModes == ThemeMode.LIGHT
                        )

                        val darkTheme = BottomSelectModel(
                            ID_DARK,
                            application.getString(ResourceIds.DarkLabelResId),
                            darkModes == ThemeMode.DARK
                        )
                        updateModels(emptyList(), listOf(deviceTheme, lightTheme, darkTheme))
                        CrashReporter.recordException(it.throwable)
                    }

                    is Resource.Progress -> Unit
                    is Resource.Success -> {
                        // Each country becomes an option whose id is its country code and whose
                        // label is its name, with the selection flag copied as it comes. A Success
                        // whose data is null throws here, inside the collector.
                        val countries = it.data!!.map { country ->
                            BottomSelectModel(
                                country.countryCode,
                                country.name,
                                country.isSelected
                            )
                        }
                        val darkMode = settingsUseCase.darkMode
                        val deviceTheme = BottomSelectModel(
                            ID_DEVICE,
                            application.getString(ResourceIds.DeviceLabelResId),
                            darkMode == ThemeMode.DEVICE
                        )

                        val lightTheme = BottomSelectModel(
                            ID_LIGHT,
                            application.getString(ResourceIds.LightLabelResId),
                            darkMode == ThemeMode.LIGHT
                        )

                        val darkTheme = BottomSelectModel(
                            ID_DARK,
                            application.getString(ResourceIds.DarkLabelResId),
                            darkMode == ThemeMode.DARK
                        )

                        updateModels(
                            countries,
                            listOf(deviceTheme, lightTheme, darkTheme)
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole State rather than copying it. Each selected label is the name of the
     * first option flagged selected, or an empty string if none is. For example, with stored mode
     * LIGHT the flags are false, true, false, so selectedDarkMode becomes the light label.
     */
    private fun updateModels(
        countries: List<BottomSelectModel>,
        darkModes: List<BottomSelectModel>
    ) {
        // showDebugInfo goes back to false on every rebuild, and showPaywall is worked out again
        // from the current session.
        mutableState.value = State(
            countries = countries,
            selectedCountry = countries.firstOrNull { it.isSelected }?.name ?: "",
            darkModes = darkModes,
            selectedDarkMode = darkModes.firstOrNull { it.isSelected }?.name ?: "",
            appVersion = application.getString(
                ResourceIds.VersionLabelResId,
                AppInfo.versionName()
            ),
            showPaywall = shouldShowPaywall(),
            showDebugInfo = false,
            showConsent = isConsentCountry()
        )
    }

    /**
     * Hidden is the starting value; only the account actions set Failure.
     */
    sealed class DialogState {
        object Hidden : DialogState()
        object Failure : DialogState()
    }

    /**
     * True only when all three checks pass. They run in order and stop at the first false one, so
     * the later calls may never be made.
     */
    private fun shouldShowPaywall(): Boolean {
        return countryCodeUseCase.isCountrySet()
                && paywallUseCase.isPaywallAvailable(PaywallFeature.SETTINGS)
                && userSession.hasUnbornRelative()
    }

    fun getCguUrl(): String {
        val locale = Locale.getDefault()
        // The locale is read on each call, so a change of device language is picked up without
        // rebuilding the model.
        return if (locale.isFrench) {
            CguFr
        } else {
            CguEn
        }
    }

    /**
     * Only the failure branches of the account actions ever write this value.
     */
    private val mutableDialog = MutableStateFlow<DialogState>(DialogState.Hidden)
    private val dialogFlow: Flow<DialogState> = mutableDialog

    /**
     * The logout flow runs on the IO dispatcher while collection stays in viewModelScope. Progress
     * is ignored, Failure shows the error dialog, and Success records the tracking event and then
     * marks the account closed.
     */
    fun deleteAccount(context: Context) {
        viewModelScope.launch {
            userUseCase.logout(context)
                .flowOn(Dispatchers.IO).collect {
                    when (it) {
                        is Resource.Progress -> Unit
                        is Resource.Failure -> mutableDialog.value = DialogState.Failure
                        is Resource.Success -> {
                            DeleteAccountTracker()
                            CurrentUser.setAccountClosed(true)
                        }
                    }
                }
        }
    }

    /**
     * Same pattern as deleteAccount, but driven by the resendActivationEmail flow and recording
     * the deactivation event on success.
     */
    fun deactivateAccount() {
        viewModelScope.launch {
            userUseCase.resendActivationEmail()
                .flowOn(Dispatchers.IO).collect {
                when (it) {
                    is Resource.Progress -> Unit
                    is Resource.Failure -> mutableDialog.value = DialogState.Failure
                    is Resource.Success -> {
                        DeactivateAccountTracker()
                        CurrentUser.setAccountClosed(true)
                    }
                }
            }
        }
    }

    fun selectCountry(countryCode: String) {
        // The option objects are changed in place, so the list held by the previous State changes
        // as well. Exactly one option stays selected when ids are unique. If no id matches
        // countryCode, first throws NoSuchElementException.
        val countries = mutableState.value.countries
        countries.forEach { country ->
            country.isSelected = country.id == countryCode
        }
        val state = mutableState.value
        mutableState.value = state.copy(
            countries = countries,
            selectedCountry = countries.first { country -> country.isSelected }.name
        )
        // The screen is updated before the choice is saved. The flow is collected only so that it
        // runs, and its results are ignored.
        viewModelScope.launch(Dispatchers.IO) {
            settingsUseCase.updateCountryCode(countryCode).collect {}
        }
    }

    fun selectDarkMode(darkMode: String) {
        // The same in-place selection as selectCountry. darkMode must equal one of the option ids
        // DEVICE, LIGHT or DARK, or first throws, for example while the list is still empty.
        val countries = mutableState.value.darkModes
        countries.forEach { darkModeChose ->
            darkModeChose.isSelected = darkModeChose.id == darkMode
        }
        val state = mutableState.value
        mutableState.value = state.copy(
            darkModes = countries,
            selectedDarkMode = countries.first { darkModeChosed -> darkModeChosed.isSelected }.name
        )
        // The event is tagged with the settings source before the choice is stored and the theme
        // is applied.
        DarkModeTracker(darkMode, TRACKING_SETTINGS)
        settingsUseCase.setDarkMode(darkMode)
        // Called after setDarkMode has stored the new value.
        darkModeManager.applyTheme()
    }

    /**
     * Only showPaywall changes: passing true sets it to false, and passing false sets it to true.
     * showDebugInfo keeps its value.
     */
    fun setDebugInfoVisible(visible: Boolean) {
        val state = mutableState.value
        mutableState.value = state.copy(
            showPaywall = !visible
        )
    }

    fun getLegalUrl(): String {
        val locale = Locale.getDefault()
        return if (locale.isFrench) {
            LegalFr
        } else {
            LegalEn
        }
    }

    fun getPrivacyUrl(): String {
        val locale = Locale.getDefault()
        return if (locale.isFrench) {
            PrivacyFr
        } else {
            PrivacyEn
        }
    }

    /**
     * Immutable snapshot published through state. The selection changes above produce new
     * snapshots with copy.
     */
    data class State(
        val countries: List<BottomSelectModel>,
        val selectedCountry: String,
        val darkModes: List<BottomSelectModel>,
        val selectedDarkMode: String,
        val appVersion: String,
        val showPaywall: Boolean,
        val showDebugInfo: Boolean,
        val showConsent: Boolean
    )

    companion object {
        /**
         * These ids are the values that selectDarkMode compares against and passes on to
         * setDarkMode.
         */
        private const val ID_DEVICE = "DEVICE"
        private const val ID_LIGHT = "LIGHT"
        private const val ID_DARK = "DARK"
        /**
         * Source tag sent with each dark mode tracking event.
         */
        private const val TRACKING_SETTINGS = "settings"

        private const val CguFr = "https://www.service-fr.example/cgu"
        private const val CguEn = "https://www.service-intl.example/cgu_en"
        private const val LegalFr = "https://www.service-fr.example/legal"
        private const val LegalEn = "https://www.service-intl.example/legal"
        private const val PrivacyFr = "https://www.service-fr.example/vie-privee"
        private const val PrivacyEn = "https://www.service-intl.example/privacy"
    }
}

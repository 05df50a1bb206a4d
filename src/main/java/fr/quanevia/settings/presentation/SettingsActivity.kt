/*
 * Hosts the Compose settings screen: it collects SettingsViewModel.state, redraws SettingsScreen
 * on every change, and turns each row callback into navigation (another activity, a system
 * settings page or a bottom dialog) or into a view-model call. Deactivating or deleting the
 * account first goes through a confirmation dialog, and the action reaches the view model only on
 * OK. The dark mode is picked in a single-choice dialog built from the mode list of the state that
 * is current when the row is tapped.
 */
package fr.quanevia.settings.presentation

import fr.quanevia.common.presentation.DebugInfoBottomDialog
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import fr.quanevia.R
import fr.quanevia.common.presentation.webview.WebviewActivity
import fr.quanevia.profile.presentation.block.activity.MomsBlockedActivity
import fr.quanevia.profile.presentation.edit.activity.EditProfileActivity
import fr.quanevia.purchase.presentation.PaywallActivity
import paywall.PaywallFeature
import paywall.PaywallSource
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The settings screen, opened from the profile (ProfileFragment, BrandProfileActivity:
 * `SettingsActivity.start(activity)`). Written from SettingsScreenKt, which draws the rows from
 * SettingsViewModel's state, and from SettingsViewModel, which holds what the rows change:
 * country, theme, deactivating or deleting the account, and the legal pages.
 */
class SettingsActivity : AppCompatActivity() {

    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // collectAsState recomposes on every new state, so the callbacks below are rebuilt
            // with the latest state, which is the state chooseDarkMode receives.
            val state by viewModel.state.collectAsState()
            // Both debug rows open the same DebugInfoBottomDialog, and the paywall receives
            // "settings" for both string arguments together with the SETTINGS feature as its
            // context.
            SettingsScreen(
                state = state,
                onBackClick = { finish() },
                onCountryClick = { SelectCountryBottomDialog.newInstance(supportFragmentManager) },
                onLanguageClick = { startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS)) },
                onDarkModeClick = { chooseDarkMode(state) },
                onProfileClick = { EditProfileActivity.start(this) },
                onNotificationsClick = { openNotificationSettings() },
                onPrivacyClick = { WebviewActivity.start(this, viewModel.getPrivacyUrl()) },
                onTermsClick = { WebviewActivity.start(this, viewModel.getCguUrl()) },
                onDisableAccountClick = { confirm(R.string.disable_account) { viewModel.deactivateAccount() } },
                onDeleteAccountClick = { confirm(R.string.delete_account) { viewModel.deleteAccount(this) } },
                // No version of the tree has a help screen to open.
                onHelpClick = {},
                onDebugInfoClick = { DebugInfoBottomDialog.newInstance(supportFragmentManager) },
                onAdsDebugInfoClick = { DebugInfoBottomDialog.newInstance(supportFragmentManager) },
                onPaywallClick = {
                    PaywallActivity.start(
                        this, "settings", "settings",
                        params = PaywallSource.PaywallByContext(PaywallFeature.SETTINGS)
                    )
                },
                onBlockedMomsClick = { MomsBlockedActivity.start(this) },
            )
        }
    }

    /**
     * The dialog lists the names in state order and pre-checks the first mode flagged isSelected;
     * when none is flagged, indexOfFirst returns -1 and no item is checked.
     */
    private fun chooseDarkMode(state: SettingsViewModel.State) {
        val modes = state.darkModes
        AlertDialog.Builder(this)
            .setTitle(R.string.dark_mode)
            .setSingleChoiceItems(
                modes.map { it.name }.toTypedArray(),
                modes.indexOfFirst { it.isSelected }
            ) { dialog, which ->
                viewModel.selectDarkMode(modes[which].id)
                // The dialog closes on the first pick, without a confirm button; it does not
                // update itself, because it is rebuilt from state the next time the row is tapped.
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Opens the system notification page for this app, passing the package both as
     * EXTRA_APP_PACKAGE and as a package: data URI.
     */
    private fun openNotificationSettings() {
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .setData(Uri.fromParts("package", packageName, null))
        )
    }

    /**
     * The action runs only on OK; Cancel has a null listener, so it only dismisses the dialog.
     */
    private fun confirm(titleRes: Int, action: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> action() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an activity, as the profile screens
         * do.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }
}

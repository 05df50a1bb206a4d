/*
 * Draws the settings page as a stateless Compose screen. It reads only from
 * SettingsViewModel.State and reports each tap through one of its lambda parameters, so navigation
 * and state changes are left to the caller. A fixed Header sits above a vertically scrolling
 * column, so only the sections scroll. The column holds preferences, an optional paywall banner,
 * the profile entry, the about links, optional debug entries, the account actions and finally the
 * app version. The showPaywall and showDebugInfo flags decide whether the optional blocks appear.
 */
package fr.quanevia.settings.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.molecules.LabelItem
import app.ui.molecules.NavigationItem
import app.ui.molecules.SectionTitle
import app.ui.molecules.SelectItem
import app.ui.molecules.Header
import app.layout.FieldLayouts
import resources.ColorIds
import app.resources.DrawableIds
import resources.StringIds
import app.designsystem.AppTheme

/**
 * Each callback is handed straight to one item, so swapping two lambdas changes which row triggers
 * which action; onBackClick alone is wrapped in a new lambda at the Header.
 */
@Composable
internal fun SettingsScreen(
    state: SettingsViewModel.State,
    onBackClick: () -> Unit,
    onCountryClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onDarkModeClick: () -> Unit,
    onProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onDisableAccountClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
    onHelpClick: () -> Unit,
    onDebugInfoClick: () -> Unit,
    onAdsDebugInfoClick: () -> Unit,
    onPaywallClick: () -> Unit,
    onBlockedMomsClick: () -> Unit
) {

    // AppTheme wraps everything so the design-system colours and type reach the molecules below,
    // and Surface supplies the background and content colour.
    AppTheme {
        Surface {
            // Keeps the content clear of the system bars
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(WindowInsets.systemBars.asPaddingValues())
            ) {
            // Header stays outside the scrolling column, so the title and back action stay visible
            // while the list scrolls.
            Header(
                title = stringResource(id = StringIds.settings),
                onBackClicked = { onBackClick() }
            )
            // The scroll state is remembered across recompositions, so the scroll position is kept
            // when a new state redraws the list.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                SectionTitle(
                    title = stringResource(id = StringIds.preferences)
                )
                // The country row shows state.selectedCountry as its current value. Tapping it
                // only calls onCountryClick, and the shown value changes only when a new state
                // arrives.
                SelectItem(
                    title = stringResource(id = StringIds.country),
                    iconPainter = painterResource(id = DrawableIds.countryIcon),
                    iconTint = colorResource(id = ColorIds.subtitleColor),
                    selectedValue = state.selectedCountry,
                    onItemClicked = onCountryClick
                )
                // Language uses NavigationItem rather than SelectItem, so no current value is
                // shown beside it.
                NavigationItem(
                    label = stringResource(id = StringIds.language),
                    icon = painterResource(id = DrawableIds.languageIcon),
                    onClick = onLanguageClick
                )
                // Dark mode shows state.selectedDarkMode in the same way as the country row.
                SelectItem(
                    title = stringResource(id = StringIds.dark_mode),
                    iconPainter = painterResource(id = DrawableIds.darkModeIcon),
                    iconTint = colorResource(id = ColorIds.subtitleColor),
                    selectedValue = state.selectedDarkMode,
                    onItemClicked = onDarkModeClick
                )
                // When showPaywall is false, both the paywall title and the banner button are
                // skipped, and the profile section follows the preferences directly.
                if (state.showPaywall) {
                    SectionTitle(
                        title = stringResource(id = StringIds.paywall_title)
                    )
                    // contentPadding is zeroed so the banner image fills the button. The 10dp top
                    // padding comes after height in the chain, so it is taken from inside the 55dp
                    // rather than added to it.
                    Button(
                        onClick = onPaywallClick,
                        modifier = Modifier
                            .height(55.dp)
                            .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                        contentPadding = PaddingValues()
                    ) {
                        // The image has a null content description, and onPaywallClick on the
                        // enclosing button is the only action.
                        Image(
                            painter = painterResource(id = DrawableIds.paywallBanner),
                            contentDescription = null
                        )
                    }
                }
                
                // The profile section title and its single row both use profile_title as their
                // text.
                SectionTitle(
                    title = stringResource(id = StringIds.profile_title)
                )
                NavigationItem(
                    label = stringResource(id = StringIds.profile_title),
                    icon = painterResource(id = DrawableIds.profileIcon),
                    onClick = onProfileClick
                )
                SectionTitle(
                    title = stringResource(id = StringIds.about)
                )
                // The about section lists blocked moms, notifications, privacy and terms as
                // navigation rows, in that order.
                NavigationItem(
                    label = stringResource(id = StringIds.blocked_moms),
                    icon = painterResource(id = DrawableIds.blockedMomsIcon),
                    onClick = onBlockedMomsClick
                )
                NavigationItem(
                    label = stringResource(id = StringIds.notifications),
                    icon = painterResource(id = DrawableIds.notificationsIcon),
                    onClick = onNotificationsClick
                )
                NavigationItem(
                    label = stringResource(id = StringIds.privacy_title),
                    icon = painterResource(id = DrawableIds.privacyIcon),
                    onClick = onPrivacyClick
                )
                NavigationItem(
                    label = stringResource(id = StringIds.terms),
                    icon = painterResource(id = DrawableIds.termsIcon),
                    onClick = onTermsClick
                )
                // Debug rows appear only when showDebugInfo is true. Their labels are literal
                // strings rather than resources, so they are not translated. Both rows share the
                // debug icon and debugColor.
                if (state.showDebugInfo) {
                    LabelItem(
                        modifier = Modifier.padding(top = 10.dp),
                        label = "Debug Info",
                        icon = painterResource(id = DrawableIds.debugIcon),
                        textColor = colorResource(id = ColorIds.debugColor),
                        onClick = onDebugInfoClick
                    )
                    LabelItem(
                        modifier = Modifier.padding(top = 10.dp),
                        label = "Ads Debug Info",
                        icon = painterResource(id = DrawableIds.debugIcon),
                        textColor = colorResource(id = ColorIds.debugColor),
                        onClick = onAdsDebugInfoClick
                    )
                }
                // Account actions are set apart by larger top padding, 36dp and then 40dp, and
                // they use itemTextColor instead of the debug colour.
                LabelItem(
                    modifier = Modifier.padding(top = 36.dp),
                    label = stringResource(id = StringIds.disable_account),
                    icon = painterResource(id = DrawableIds.disableAccountIcon),
                    textColor = colorResource(id = ColorIds.itemTextColor),
                    onClick = onDisableAccountClick
                )
                LabelItem(
                    modifier = Modifier.padding(top = 40.dp),
                    label = stringResource(id = StringIds.delete_account),
                    icon = painterResource(id = DrawableIds.deleteAccountIcon),
                    textColor = colorResource(id = ColorIds.itemTextColor),
                    onClick = onDeleteAccountClick
                )
                // Help follows with 20dp of spacing and the same text colour as the account
                // actions.
                LabelItem(
                    modifier = Modifier.padding(top = 20.dp),
                    label = stringResource(id = StringIds.help),
                    icon = painterResource(id = DrawableIds.helpIcon),
                    textColor = colorResource(id = ColorIds.itemTextColor),
                    onClick = onHelpClick
                )
                // state.appVersion is shown as given, centred across the full width in 12sp text
                // using the secondary font family from FieldLayouts.
                Text(
                    text = state.appVersion,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    color = colorResource(id = ColorIds.versionTextColor),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FieldLayouts.secondaryLayout,
                    textAlign = TextAlign.Center
                )
            }
        }
            }
            }
            }

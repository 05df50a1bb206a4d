/*
 * Builds the ordered list of root navigation tabs from remote-config flags, the country-code check
 * and the user session. When any of the paywall, banner or ads flags is on, HOME comes first and
 * FEED last, and GROUPS and CALENDAR are left out. Otherwise FEED comes first and GROUPS and
 * CALENDAR may follow. EXPLORE is never added, because canShowExplore always returns false.
 */
package app.notification.badge2

import app.debug.CountryCodeRepository
import app.debug.RemoteConfigRepository
import app.session.UserSession
import fr.quanevia.common.model.RootNavigationType

class RootNavigationProvider(private val remoteConfigRepository: RemoteConfigRepository,
    private val countryCodeRepository: CountryCodeRepository,
    private val userSession: UserSession
) {

    /**
     * Each call rebuilds the list from the current flags. For example, with ads on and maintenance
     * mode on, the result is HOME, INSIGHTS, FEED.
     */
    fun getNavigationItems(): List<RootNavigationType> {
        val items = mutableListOf<RootNavigationType>()
        if (isHomeTabFirst) {
            items.add(RootNavigationType.HOME)
            if (canShowExplore()) items.add(RootNavigationType.EXPLORE)
            if (canShowInsights()) items.add(RootNavigationType.INSIGHTS)
            items.add(RootNavigationType.FEED)
        } else {
            items.add(RootNavigationType.FEED)
            if (canShowExplore()) items.add(RootNavigationType.EXPLORE)
            if (canShowInsights()) items.add(RootNavigationType.INSIGHTS)
            if (canShowGroups()) items.add(RootNavigationType.GROUPS)
            if (canShowCalendar()) items.add(RootNavigationType.CALENDAR)
        }
        return items
    }

    /**
     * True as soon as any one of the three remote-config flags is on. Read on every call, so a
     * flag change shows up at the next getNavigationItems.
     */
    val isHomeTabFirst: Boolean
        get() = remoteConfigRepository.isPaywallEnabled || remoteConfigRepository.isBannerEnabled || remoteConfigRepository.isAdsEnabled

    fun canShowExplore(): Boolean {
        return false
    }

    /**
     * INSIGHTS is only added while the maintenance-mode flag is on.
     */
    fun canShowInsights(): Boolean {
        return remoteConfigRepository.isMaintenanceMode
    }

    /**
     * Needs a supported country and at least one of the two session conditions. A supported
     * country alone is enough for GROUPS but not for CALENDAR.
     */
    fun canShowCalendar(): Boolean {
        return countryCodeRepository.isSupported && (userSession.hasUnbornRelative()
                || userSession.hasChildUnder24Months())
    }

    fun canShowGroups(): Boolean {
        return countryCodeRepository.isSupported
    }
}

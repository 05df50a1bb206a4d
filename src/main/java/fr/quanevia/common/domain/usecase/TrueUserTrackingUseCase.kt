/*
 * Each of the three user actions sets its own flag in AppPreferences on an IO coroutine, then
 * re-checks eligibility. Whichever action comes last therefore triggers tracking, whatever the
 * order of the three.
 */
package fr.quanevia.common.domain.usecase

import app.extensions.asyncRemoteCall
import app.session.UserSession
import fr.quanevia.analytics.trackers.TrueUserTracker
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.DateUtils
import kotlinx.coroutines.Dispatchers

class TrueUserTrackingUseCase(private val userSession: UserSession) {
    fun onCymedorOpened() {
        asyncRemoteCall(Dispatchers.IO) {
            // The flag is stored before the check so that the current action already counts toward
            // eligibility.
            AppPreferences.setCymedorOpened(true)
            trackTrueUserIfEligible()
        }
    }

    fun onBottomBarTabTapped() {
        asyncRemoteCall(Dispatchers.IO) {
            AppPreferences.setBottomBarTabTaped(true)
            trackTrueUserIfEligible()
        }
    }

    fun onContentOpened() {
        asyncRemoteCall(Dispatchers.IO) {
            AppPreferences.setContentOpened(true)
            trackTrueUserIfEligible()
        }
    }

    private fun trackTrueUserIfEligible() {
        if (!AppPreferences.isTrueUserSent()) {
            // All of these must hold: the account's age in days is 0, all three flags are set, and
            // isTrueUserSent is false. When they do, a TrueUserTracker is constructed.
            val isEligible = DateUtils.elapsedToDays(DateUtils.getElapsedTime(userSession.user?.createdAt)) == 0
                    && AppPreferences.isCymedorOpened()
                    && AppPreferences.isContentOpened()
                    && AppPreferences.isBottomBarTabTaped()
            if (isEligible) {
                TrueUserTracker()
            }
        }
    }
}

/*
 * Gates deeplink navigation behind a rewarded ad. handleDeeplink asks checkRewardedAd whether the
 * action may go through. If it may, the listener routes the deeplink at once. Otherwise
 * showRewardedDescription opens a RewardedDescriptionDialog, and its DialogCallback routes the
 * deeplink only after onRewarded. The decision reads the remote ads config, the grace date and
 * action counter kept in AppPreferences, and the load state of the rewarded manager.
 */
package app.ads

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.extensions.asyncRemoteCall
import config.FeatureFlags
import fr.quanevia.ads.presentation.rewarded.RewardedAdState
import fr.quanevia.ads.presentation.rewarded.RewardedDescriptionDialog
import fr.quanevia.ads.presentation.rewarded.RewardedManager
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.DeepLinkRouter
import fr.quanevia.utils.UrlScheme
import kotlinx.coroutines.Dispatchers
import navigation.DeeplinkNavigator
import paywall2.BillingClientUseCase

class RewardedAdsNavigator(
   private val remoteConfigUseCase: RemoteConfigUseCase,
   private val billingClientUseCase: BillingClientUseCase,
   private val rewardedManager: RewardedManager,
) : DeeplinkNavigator {
   /**
    * The interface entry point passes no extra and uses the default view, ratio and listener.
    */
   override fun handleDeeplink(activity: FragmentActivity, deeplink: String, from: String) =
      handleDeeplink(activity, deeplink, from, null)

   fun handleDeeplink(
      activity: FragmentActivity,
      deeplink: String,
      from: String,
      extra: String? = null,
      view: View? = null,
      ratio: Float = 1.1f,
      listener: Listener = object : Listener {},
   ) {
      if (checkRewardedAd(deeplink, activity)) {
         listener.onDeeplink(activity, deeplink, from, extra)
      } else {
         showRewardedDescription(activity, deeplink, from, extra, view, ratio, listener)
      }
   }

   /**
    * Returns true when the action may proceed without an ad, and false when the description dialog
    * must be shown. For example, with a threshold of 3 and a stored counter of 1, the counter
    * becomes 2, is saved, and true is returned. With a stored counter of 2, the counter becomes 3,
    * reaches the threshold, and false is returned unless the ad failed to load.
    */
   fun checkRewardedAd(
      deeplink: String,
      activity: FragmentActivity,
   ): Boolean {
      if (!canShowRewardedAds() || !isRewardedDeeplink(deeplink)) {
         return true // considered viewed/skipped
      }

      val adsConfig = remoteConfigUseCase.getAdsConfig()
      val threshold = adsConfig.rewardedAdsActionThreshold
      val gracePeriod = adsConfig.rewardedAdsGracePeriodMin

      // A threshold of -1 turns gating off for every deeplink.
      if (threshold == -1) {
         return true
      }

      val lastRewardedDate = AppPreferences.lastRewardedAdsSeenDate
      // A zero date means no ad has been seen yet. Otherwise, with a 30-minute grace period, any
      // action within 1,800,000 ms of the last ad goes through.
      if (lastRewardedDate != 0L
         && System.currentTimeMillis() - lastRewardedDate <= gracePeriod * 60_000) {
         // user is still in grace period
         return true // considered viewed, no need to spawn the description
      }

      val counter = AppPreferences.rewardedActionCounter + 1

      // On this branch the incremented counter is not saved, so later calls reach the same
      // comparison again.
      if (counter >= threshold) {
         // try load ad again
         if (rewardedManager.getState() is RewardedAdState.Failed) {
            // When the last load failed, a reload starts on the main dispatcher and the user goes
            // through this time, since there is no ad that could be shown.
            asyncRemoteCall(Dispatchers.Main) { rewardedManager.ensureLoaded(activity) }
            return true
         }
         return false
      }

      AppPreferences.rewardedActionCounter = counter

      return true
   }

   fun showRewardedDescription(
      activity: FragmentActivity,
      deeplink: String,
      from: String,
      extra: String?,
      view: View?,
      ratio: Float,
      listener: Listener,
   ) {
      RewardedDescriptionDialog.show(
         activity,
         deeplink,
         from,
         extra,
         view,
         ratio,
         DialogCallback(listener, activity, deeplink, from, extra),
      )
   }

   /**
    * Ads apply only when the feature flag is on and the user has no premium access.
    */
   private fun canShowRewardedAds() =
      FeatureFlags.isRewardedAdsEnabled() && !billingClientUseCase.hasPremiumAccess()

   private fun isRewardedDeeplink(deeplink: String): Boolean {
      // URL types that go through a rewarded ad
      val rewardedTypes =
         listOf(56, 42, 53, 55, 45, 62, 46, 44, 50, 41, 59, 43, 60, 51)

      // Membership is decided by the numeric type parsed from the deeplink; any other type skips
      // the ad.
      return rewardedTypes.contains(UrlScheme(deeplink).type)
   }

   class DialogCallback(
      private val listener: Listener,
      private val activity: FragmentActivity,
      private val deeplink: String,
      private val from: String,
      private val extra: String?,
   ) : RewardedDescriptionDialog.Listener {
      override fun onRewarded() {
         listener.onDeeplink(activity, deeplink, from, extra)
      }
   }

   interface Listener {
      /**
       * By default the deeplink is parsed as a Uri, and from is passed to the router in both
       * source positions; implementers may override this to route differently.
       */
      fun onDeeplink(activity: FragmentActivity, deeplink: String, from: String, extra: String?) {
         DeepLinkRouter.route(activity, Uri.parse(deeplink), from, from, extra)
      }
   }
}

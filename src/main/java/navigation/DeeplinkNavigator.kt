package navigation

import androidx.fragment.app.FragmentActivity

/**
 * Opens an in-app deep link (`quanevia://…`) that a screen's web page or cell asks for. The app's
 * navigator is `app.ads.RewardedAdsNavigator`, which shows a rewarded ad first where the link needs one.
 */
interface DeeplinkNavigator {
    fun handleDeeplink(activity: FragmentActivity, deeplink: String, from: String)
}

/*
 * Fans out app analytics to five channel objects: events, user identity and properties, and
 * consent-driven activation. event() passes each event name and its parameter map through four
 * routers. Each router maps app event names to that channel's own name or token and drops the
 * names it has no case for, except the amplitude router, which forwards everything outside an
 * exclusion list. The facebook channel never receives events; it only gets user, identify, flush,
 * log-out and activation calls. Construction runs refreshStatus, so every channel is switched on
 * or off by its consent check before the first event.
 */
package fr.quanevia.analytics

import account.AccountManager
import app.consent.ConsentChecker
import fr.quanevia.analytics.channels.ChannelAdjust
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.analytics.channels.ChannelFacebook
import fr.quanevia.analytics.channels.ChannelFirebase
import fr.quanevia.analytics.channels.ChannelMoEngage
import fr.quanevia.common.data.model.response.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Analytics(
    private val facebook: ChannelFacebook,
    private val adjust: ChannelAdjust,
    private val amplitude: ChannelAmplitude,
    private val firebase: ChannelFirebase,
    private val moEngage: ChannelMoEngage,
    private val userUseCase: AccountManager
) {

    init {
        // Runs during construction so that no channel stays in an unknown activation state.
        // Calling refreshStatus again later re-applies whatever consent is current at that moment.
        refreshStatus()
    }

    // region multi-channels

    private fun sendToAdjust(event: String, params: HashMap<String, Any>) {
        // Binds params once, so each branch only has to pick a token; the app event name itself is
        // never passed to adjust. A name with no matching branch falls through the when, and
        // nothing is sent.
        fun sendEvent(s: String) = adjust.event(s, params)
        when (event) {
            "create post" -> sendEvent("c1wyd5")

            "create account" -> sendEvent("msd03q")
            "true user" -> sendEvent("w1twu1")
            "open five post" -> sendEvent("rtcgze")

            "open post" -> sendEvent("mlr71k")
            "open article" -> sendEvent("6w5gcg")
            "follow mom" -> sendEvent("ycxtbz")
            "like post", "read_all_stories_of_day",
            "complete first consultation" -> Unit // we ignore silently: no need to report

            "open story" -> sendEvent("euxh64")
            "join group" -> {
                // The check uses equals on Any, so it only skips when "from" holds exactly the
                // string "onboarding". For example, from=onboarding sends nothing, while from=feed
                // or a missing key sends the token.
                if (!(params.containsKey("from") && params["from"] == "onboarding")) // do not send event from onboarding screen
                    sendEvent("u13gjc")
            }
            "rewarded ads impression" -> sendEvent("4vuev5")
            "native ads impression" -> sendEvent("m9t4vg")
            "interstitial ads impression" -> sendEvent("hl0hb8")
            "banner ads impression" -> sendEvent("3p0cov")
            "signup T1" -> sendEvent("wrl6m6")
            "signup T2" -> sendEvent("s2lgfn")
            "signup T3" -> sendEvent("ooc3a2")
            "open birth club" -> sendEvent("qev8cf")
            "complete chinese gender predictor" -> sendEvent("qc6r0y")
            "declare expectations" -> sendEvent("z8mlzd")
            "declare is pregnant" -> sendEvent("l5w3kq")
            "declare is trying" -> sendEvent("s8qzmu")
            "declare is mom" -> sendEvent("j6rp8j")
            "declare is none" -> sendEvent("4eydwt")
            "3d baby - open" -> sendEvent("ry281h")
            "trial started weekly" -> sendEvent("wionbv")
            "trial started monthly" -> sendEvent("p0xhf4")
            "trial started yearly" -> sendEvent("6beupq")
        }
    }

    private fun sendToAmplitude(event: String, params: HashMap<String, Any>) {
        // The default argument forwards the incoming name unchanged.
        fun sendEvent(s: String = event) = amplitude.event(s, params)
        // This router works the opposite way from the others: listed names are dropped and every
        // other name is forwarded. A newly added event name therefore reaches amplitude by
        // default.
        when (event) {
            "open five post", "declare is trying",
            "declare is pregnant", "declare is mom", "declare is none", "app initialized",
            "signup T1", "signup T2", "signup T3", "declare_prg", "declare_birth", "declare_child",
            "declare_child_0m_3m", "declare_child_0m_6m", "declare_child_0m_12m", "declare_child_1y_more",
            "declare_child_3y_more", "open birth club",
            "interstitial ads impression", "native ads impression", "rewarded ads impression", "banner ads impression",
            "complete first consultation", "declare expectations",
            "trial started monthly",
            "trial started weekly", "trial started yearly", "true user" -> Unit // ignore silently

            else -> sendEvent()
        }
    }

    private fun sendToFirebase(event: String, params: HashMap<String, Any>) {
        // The params are copied into a new HashMap because some branches pass a read-only mapOf,
        // while firebase.event takes a HashMap.
        fun sendEvent(eventName: String, params: Map<String, Any>) = firebase.event(eventName, HashMap(params))
        // Some names are renamed and others pass through with their spaces kept. All three trial
        // events collapse into "start trial", so the plan only survives if the params carry it.
        when (event) {
            "create post" -> sendEvent("create_post", params)
            "open post" -> sendEvent("open_post", params)
            "follow mom" -> sendEvent("follow_mom", params)

            "declare_prg" -> sendEvent("declare_prg", params)
            "declare_child_0m_3m" -> sendEvent("declare_child_0m_3m", params)
            "declare_child_0m_6m" -> sendEvent("declare_child_0m_6m", params)
            "declare_child_0m_12m" -> sendEvent("declare_child_0m_12m", params)
            "declare_child_1y_more" -> sendEvent("declare_child_1y_more", params)
            "declare_child_3y_more" -> sendEvent("declare_child_3y_more", params)

            // auth
            "log in" -> {
                // Only the method is sent; all other params are dropped. If "auth method" is
                // absent or null, no login event goes out.
                val method: Any? = params["auth method"]
                if (method != null) sendEvent("login", mapOf("method" to method))
            }
            "create account" -> {
                val method: Any? = params["auth method"]
                if (method != null) sendEvent("sign_up", mapOf("method" to method))
            }
            "open five post" -> sendEvent("open_five_post_in_d0", params)

            "open story" -> sendEvent("open story", params)
            "open article" -> sendEvent("open article", params)
            "declare_birth" -> sendEvent("declare_birth", params)
            "declare_child" -> sendEvent("declare_child", params)
            "join group" -> {
                // Applies the same onboarding exclusion as the adjust router.
                if (!(params.containsKey("from") && params["from"] == "onboarding")) // do not send event from onboarding screen
                    sendEvent("join_group", params)
            }
            "3d baby - open" -> sendEvent("3d baby - open", params)
            "app initialized" -> sendEvent("app_initialized", params)
            "trial started weekly" -> sendEvent("start trial", params)
            "trial started monthly" -> sendEvent("start trial", params)
            "trial started yearly" -> sendEvent("start trial", params)
        }
    }

    private fun sendToMoEngage(event: String, params: HashMap<String, Any>) {
        // Names pass through unchanged, except that "join topic" is sent as "follow topic". Only
        // "create account - end" is forwarded here, not "create account".
        when (event) {
            "create post" -> moEngage.event("create post", params)
            "create comment in post" -> moEngage.event("create comment in post", params)
            "like post" -> moEngage.event("like post", params)
            "like comment" -> moEngage.event("like comment", params)
            "follow mom" -> moEngage.event("follow mom", params)
            "create account - end" -> moEngage.event("create account - end", params)
            "log in" -> moEngage.event("log in", params)
            "deactivate account" -> moEngage.event("deactivate account", params)
            "delete account" -> moEngage.event("delete account", params)
            "add profile picture" -> moEngage.event("add profile picture", params)
            "chatbot - send message" -> moEngage.event("chatbot - send message", params)
            "send message" -> moEngage.event("send message", params)
            "tap search field" -> moEngage.event("tap search field", params)
            "complete first consultation" -> moEngage.event("complete first consultation", params)
            "join group" -> moEngage.event("join group", params)
            "join topic" -> moEngage.event("follow topic", params)
            "add pregnancy weight" -> moEngage.event("add pregnancy weight", params)
            "read_all_stories_of_day" -> moEngage.event("read_all_stories_of_day", params)
            "open article" -> moEngage.event("open article", params)
            "present paywall" -> moEngage.event("present paywall", params)
        }
    }

    /**
     * Pushes the user profile to all five channels. It is reached only through initUserProperties.
     */
    private fun user(user: User) {
        firebase.user(user)
        facebook.user(user)
        amplitude.user(user)
        moEngage.user(user)
        adjust.user(user)
    }

    // endregion

    // region public methods

    fun background() {
        // Only facebook is flushed when the app goes to the background.
        facebook.flush()
    }

    /**
     * The same params map instance goes to every router in this order. If one channel throws, the
     * channels after it receive nothing.
     */
    fun event(event: String, params: HashMap<String, Any>) {
        sendToAmplitude(event, params)
        sendToAdjust(event, params)
        sendToFirebase(event, params)
        sendToMoEngage(event, params)
    }

    /**
     * Reads from the channel on every access; nothing is cached here.
     */
    val amplitudeDeviceId: String
        get() = amplitude.deviceId

    // endregion

    fun addUserProperty(key: String, value: List<String>) {
        // List-valued properties go to amplitude only.
        amplitude.addUserProperty(key, value)
    }

    fun addUserProperty(key: String, value: String) {
        // Only "user_age" is mirrored to adjust, while every string property goes to amplitude.
        if (key == "user_age") {
            adjust.addUserProperty(key, value)
        }
        amplitude.addUserProperty(key, value)
    }

    fun identify(user: User, deviceId: String?, roles: Array<String>?, idDeleted: Boolean) {
        // Every channel, facebook included, receives the same four arguments.
        firebase.identify(user, deviceId, roles, idDeleted)
        facebook.identify(user, deviceId, roles, idDeleted)
        amplitude.identify(user, deviceId, roles, idDeleted)
        moEngage.identify(user, deviceId, roles, idDeleted)
        adjust.identify(user, deviceId, roles, idDeleted)
    }

    fun initUserProperties() {
        // Does nothing when AccountManager has no current user.
        userUseCase.currentUser?.let { user(it) }
    }

    fun logOut() {
        // Four channels are told to log out; firebase gets no call here.
        amplitude.logOut()
        facebook.logOut()
        adjust.logOut()
        moEngage.logOut()
    }

    /**
     * Method used to start or stop any analytics
     */
    fun refreshStatus() {
        // Each channel is tied to exactly one consent id. A grant activates the channel and
        // anything else deactivates it, so a withdrawn consent switches a running channel off on
        // the next call.
        val checker = ConsentChecker
        if (checker.isConsentGranted("5f1b2fbdb8e05c3057240f56")) {
            facebook.activate()
        } else {
            facebook.deactivate()
        }
        if (checker.isConsentGranted("5f1b2fbeb8e05c306d7249ec")) {
            adjust.activate()
        } else {
            adjust.deactivate()
        }
        if (checker.isConsentGranted("6061aec5b5389c56c59ea31e")) {
            amplitude.activate()
        } else {
            amplitude.deactivate()
        }
        if (checker.isConsentGranted("5f6123d6c35b51195c3e17be")) {
            firebase.activate()
        } else {
            firebase.deactivate()
        }
        if (checker.isConsentGranted("654a1201f72a2606d6854fe0")) {
            moEngage.activate()
        } else {
            moEngage.deactivate()
        }
    }

    fun setPersistentUserId(userId: String?, roles: List<String>?) {
        // The roles list becomes an array for the channel call, and null roles stay null.
        amplitude.setPersistentUserUserProperties(userId, roles?.toTypedArray())
    }

    companion object {
        /**
         * Each call creates a new InstanceGetter, whose lazy inject asks Koin, so the returned
         * object is whatever the Koin definition provides.
         */
        @JvmStatic
        fun instance() = InstanceGetter().value
        /** The legacy callers' name for the same instance (Analytics.mgr, Analytics.getMgr()). */
        @JvmStatic
        val mgr: Analytics get() = instance()
        /**
         * A private KoinComponent that only gives the companion access to inject().
         */
        private class InstanceGetter : KoinComponent {
            val value: Analytics by inject()
        }
    }
}

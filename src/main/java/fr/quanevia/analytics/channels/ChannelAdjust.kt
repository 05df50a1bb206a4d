/*
 * Forwards the app's analytics calls to the Adjust SDK. activate() starts Adjust once and hooks
 * activity resume and pause, and identify, user and event do nothing until then. identify() and
 * user() rebuild Adjust session callback parameters from the user, the relatives in UserRepository
 * and the home flags in remote config. event() sends ad impression tokens as ad revenue and every
 * other name as a plain Adjust event. deactivate() clears the flag and asks Adjust to forget the
 * device.
 */
package fr.quanevia.analytics.channels

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.debug.RemoteConfigRepository
import app.userdata.UserRepository
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import crashreporting.CrashReporter
import fr.quanevia.analytics.Channel
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod
import fr.quanevia.models.Relative
import kotlinx.coroutines.runBlocking

class ChannelAdjust(
  private val application: Application,
  private val userRepository: UserRepository,
  private val remoteConfigRepository: RemoteConfigRepository
) : Channel {

  /**
   * Set by activate() and cleared by deactivate(). It gates identify, user and event, and stops
   * activate() from starting Adjust twice in a row.
   */
  private var activate = false

  /**
   * Not gated by the activate flag, so the parameter is added even before activate() or after
   * deactivate().
   */
  override fun addUserProperty(key: String, value: String) {
    Adjust.addSessionCallbackParameter(key, value)
  }

  override fun flush() {
    // nothing to flush
  }

  override fun activate() {
    if (activate) return
    activate = true
    val config = AdjustConfig(
      application,
      "YOUR_ADJUST_APP_TOKEN",
      if (runBlocking { ConfigInjector().value.loadProfile() } == true) AdjustConfig.ENVIRONMENT_PRODUCTION else AdjustConfig.ENVIRONMENT_SANDBOX
    )
    config.setLogLevel(LogLevel.INFO)
    Adjust.onCreate(config)
    // Resume and pause are forwarded to Adjust through this callback for session tracking.
    application.registerActivityLifecycleCallbacks(AdjustActivityLifeCycle())
  }

  override fun deactivate() {
    activate = false
    // The flag is cleared first so no further parameters or events go out, then Adjust is asked to
    // forget this device; a later activate() runs the full setup again.
    Adjust.gdprForgetMe(application)
  }

  /**
   * Sets the same parameters as user(), plus the email when the user has one.
   */
  override fun identify(user: User, prefix: String?, keys: Array<out String>?, isBoth: Boolean) {
    if (!activate) return
    Adjust.addSessionCallbackParameter("user_id", user.uid)

    // Only the first relative of the unborn kind feeds the pregnancy fields; a null repository
    // result leaves every relative-based flag false.
    val relatives = userRepository.getRelatives()?.relatives
    val unbornRelative = relatives?.firstOrNull { it.kind == Relative.KIND_UNBORN }
    // The trimester comes from the unborn relative's pregnancy stage with the TRIMESTERS period.
    // If stages exist but none match, a non-fatal exception is reported and the value stays null.
    val trimester: Int? = unbornRelative?.stages
      ?.let { MaternityStageDataResponse.toEntity(it) }
      ?.let { stages ->
        stages
          .find { it is MaternityStagePregnancyEntity && it.period == PregnancyPeriod.TRIMESTERS }
          ?.value
          .also { if (it == null) CrashReporter.recordException(Exception("maternity stage period not found : ${PregnancyPeriod.TRIMESTERS.name}")) } as Int?
      }

    // Example: value 2 sends "T2"; no unborn relative, or a value outside 1 to 3, sends the
    // literal string "null".
    Adjust.addSessionCallbackParameter("pregnancy_trimester", when (trimester) {
      1 -> "T1"
      2 -> "T2"
      3 -> "T3"
      else -> "null"
    })

    user.email?.let {
      Adjust.addSessionCallbackParameter("email", it)
    }
    val hasUnbornKid = unbornRelative != null
    Adjust.addSessionCallbackParameter("is_pregnant", if (hasUnbornKid) "true" else "false")
    // True when any relative passes isChild(); a missing relatives list gives false.
    val hasKid = relatives?.let {
      it.isNotEmpty() && it.any { relative ->  relative.isChild() }
    } ?: false
    Adjust.addSessionCallbackParameter("is_mom", if (hasKid) "true" else "false")
    Adjust.addSessionCallbackParameter("is_trying", if (user.isTrying == true) "true" else "false")
    Adjust.addSessionCallbackParameter("has_child_home", if (remoteConfigRepository.getConfig().homeChildEnabled) "true" else "false")
    Adjust.addSessionCallbackParameter("has_pregnant_home", if (remoteConfigRepository.getConfig().homePregnantEnabled) "true" else "false")
    // The pregnant home wins when both remote flags are on, so both true sends "pregnant".
    Adjust.addSessionCallbackParameter("app_mode_ms",
      when {
        remoteConfigRepository.getConfig().homePregnantEnabled -> "pregnant"
        remoteConfigRepository.getConfig().homeChildEnabled -> "child"
        else -> "default"
      }
    )
  }

  /**
   * Sets the same parameters as identify() except email; a null user removes none of the
   * parameters already set.
   */
  override fun user(user: User?) {
    if (!activate) return
    if (user != null) {
      Adjust.addSessionCallbackParameter("user_id", user.uid)

      val relatives = userRepository.getRelatives()?.relatives
      val unbornRelative = relatives?.firstOrNull { it.kind == Relative.KIND_UNBORN }
      val trimester: Int? = unbornRelative?.stages
          ?.let { MaternityStageDataResponse.toEntity(it) }
          ?.let { stages ->
            stages
                .find { it is MaternityStagePregnancyEntity && it.period == PregnancyPeriod.TRIMESTERS }
                ?.value
                .also { if (it == null) CrashReporter.recordException(Exception("maternity stage period not found : ${PregnancyPeriod.TRIMESTERS.name}")) } as Int?
          }

      Adjust.addSessionCallbackParameter("pregnancy_trimester", when (trimester) {
        1 -> "T1"
        2 -> "T2"
        3 -> "T3"
        else -> "null"
      })

      val hasUnbornKid = unbornRelative != null
      Adjust.addSessionCallbackParameter("is_pregnant", if (hasUnbornKid) "true" else "false")
      val hasKid = relatives?.let {
        it.isNotEmpty() && it.any { relative ->  relative.isChild() }
      } ?: false
      Adjust.addSessionCallbackParameter("is_mom", if (hasKid) "true" else "false")
      Adjust.addSessionCallbackParameter("is_trying", if (user.isTrying == true) "true" else "false")

      Adjust.addSessionCallbackParameter("has_child_home", if (remoteConfigRepository.getConfig().homeChildEnabled) "true" else "false")
      Adjust.addSessionCallbackParameter("has_pregnant_home", if (remoteConfigRepository.getConfig().homePregnantEnabled) "true" else "false")
      Adjust.addSessionCallbackParameter("app_mode_ms",
        when {
          remoteConfigRepository.getConfig().homePregnantEnabled -> "pregnant"
          remoteConfigRepository.getConfig().homeChildEnabled -> "child"
          else -> "default"
        }
      )
    }
  }

  override fun event(name: String, params: HashMap<String, Any>) {
    if (!activate) return
    when (name) {
      // params must hold currency, adUnit and from as String and price as Double, or the cast
      // throws. IMPRESSION_BANNER is not in this list, so it goes out as a plain event.
      IMPRESSION_REWARDED, IMPRESSION_NATIVE, IMPRESSION_INTERSTITIAL -> {
        val adjustAdRevenue = AdjustAdRevenue("publisher_sdk")
        adjustAdRevenue.currency = params["currency"] as String
        adjustAdRevenue.revenue = params["price"] as Double
        adjustAdRevenue.adRevenueUnit = params["adUnit"] as String
        adjustAdRevenue.adRevenuePlacement = params["from"] as String
        // Each call reports exactly one impression.
        adjustAdRevenue.adImpressionsCount = 1
        // Adds additional information about the ad revenue data being tracked.
        val adNetwork: String? = params["ad network name"] as String?
        if (adNetwork != null) {
          adjustAdRevenue.setAdRevenueNetwork(adNetwork)
        }

        Adjust.trackAdRevenue(adjustAdRevenue)
      }
      else -> Adjust.trackEvent(AdjustEvent(name))
    }
  }

  override fun logOut() {
    // nothing
  }

  override fun setPersistentUserUserProperties(key: String?, values: Array<out String>?) {
    // nothing
  }

  /**
   * Only resume and pause are forwarded; the other callbacks are left empty.
   */
  private class AdjustActivityLifeCycle : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
      // nothing
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
      // nothing
    }

    override fun onActivityResumed(activity: Activity) {
      Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
      Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
      // nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
      // nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
      // nothing
    }

  }

  /**
   * Event tokens passed as the name to event(); only the three IMPRESSION_* values in its first
   * branch are treated as ad revenue.
   */
  companion object {
    const val SIGNUP_T1 = "wrl6m6"
    const val SIGNUP_T2 = "s2lgfn"
    const val SIGNUP_T3 = "ooc3a2"
    const val TRUE_USER = "w1twu1"
    const val ADJUST_ACCOUNT_CREATED = "msd03q"
    const val ADJUST_JOIN_GROUP = "u13gjc"
    const val ADJUST_OPEN_POST = "mlr71k"
    const val ADJUST_DECLARE_IS_PREGNANT = "l5w3kq"
    const val ADJUST_DECLARE_IS_MOM = "j6rp8j"
    const val ADJUST_DECLARE_IS_TRYING = "s8qzmu"
    const val ADJUST_DECLARE_IS_NONE = "4eydwt"
    const val ADJUST_CREATE_POST = "c1wyd5"
    const val ADJUST_FOLLOW_MOM = "ycxtbz"
    const val ADJUST_FIVE_POST_OPEN = "rtcgze"
    const val IMPRESSION_REWARDED = "4vuev5"
    const val IMPRESSION_NATIVE = "m9t4vg"
    const val IMPRESSION_INTERSTITIAL = "hl0hb8"
    const val IMPRESSION_BANNER = "3p0cov"
    const val OPEN_BIRTH_CLUB = "qev8cf"
    const val OPEN_STORY = "euxh64"
    const val OPEN_ARTICLE = "6w5gcg"

    const val CYMEDOR_OPEN = "ry281h"
    const val COMPLETE_CHINESE_GENDER_PREDICTOR = "qc6r0y"

    // track purchase
    const val TRIAL_STARTED_WEEKLY = "wionbv"
    const val TRIAL_STARTED_MONTHLY = "p0xhf4"
    const val TRIAL_STARTED_YEARLY = "6beupq"

      // declare expectataions
    const val DECLARE_EXPECTATIONS = "z8mlzd"
  }
}

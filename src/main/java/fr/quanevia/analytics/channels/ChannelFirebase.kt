/*
 * Pushes events and user properties to Firebase Analytics and holds the instance only between
 * activate() and deactivate(). Every method that uses the instance does nothing while it is null.
 * identify() hands off to user(), which builds properties from three sources: the User, the
 * relatives returned by UserRelativesUseCase, and the notification permission. flush(), logOut()
 * and setPersistentUserUserProperties() do nothing here.
 */
package fr.quanevia.analytics.channels

import account.UserRelativesUseCase

import app.debug.CountryCodeRepository
import app.extensions.DateFormatter

import crashreporting.CrashReporter

import android.app.Application
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import fr.quanevia.analytics.Channel
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils

import org.json.JSONArray

class ChannelFirebase(
    private val context: Application,
    private val countryCodeRepository: CountryCodeRepository,
    private val userRelativeUseCase: UserRelativesUseCase
) : Channel {

    private var analytics: FirebaseAnalytics? = null

    /**
     * Each map entry becomes a key/value pair for bundleOf. A null map gives a null Bundle.
     * bundleOf throws IllegalArgumentException for a value type that a Bundle cannot hold.
     */
    private fun toBundle(data: Map<String, Any?>?): Bundle? {
        return data?.let {
            bundleOf(*it.map { Pair(it.key, it.value) }.toTypedArray())
        }
    }

    override fun activate() {
        // Returning early keeps the first instance, so getInstance runs only when no instance is
        // held.
        if (analytics != null) {
            return
        }

        // Firebase Analytics initialization.
        FirebaseAnalytics.getInstance(context).also { firebaseInstance ->
            analytics = firebaseInstance
        }
    }

    override fun addUserProperty(key: String, value: String) {
        analytics?.setUserProperty(key, value)
    }

    override fun deactivate() {
        // From here until activate() runs again, event(), addUserProperty() and user() silently
        // drop their data.
        analytics = null
    }

    override fun event(name: String, params: HashMap<String, Any>) {
        analytics?.logEvent(name, toBundle(params))
    }

    override fun flush() {
        // no op
    }

    override fun identify(user: User, id: String?, tags: Array<String>?, overrideFacebookEvents: Boolean) {
        user(user)
    }

    override fun setPersistentUserUserProperties(email: String?, topics: Array<String>?) {
        // no op
    }

    override fun user(user: User?) {
        analytics?.let {
            user?.let { usr ->
                it.setUserId(usr.uid)
                it.setUserProperty("country code", countryCodeRepository.getCountryCode())
                it.setUserProperty("algo version", usr.algoVersion)
                usr.createdAt?.let { createdAt ->
                    val createdAtLong = createdAt.toLong() * 1000
                    it.setUserProperty("created at", DateFormatter.formatDate(createdAtLong))
                    it.setUserProperty("created at month", DateFormatter.formatMonth(createdAtLong))
                    it.setUserProperty("created at week", DateFormatter.formatWeek(createdAtLong))
                    it.setUserProperty("days since created", DateUtils.daysSince(DateUtils.toDate(createdAt.toLong())).toString())
                }
                // The flag is written as "1" or "0". When isTrying is null, the property keeps
                // whatever value it already had.
                usr.isTrying?.let { isTrying ->
                    it.setUserProperty("is trying to have a baby", if (isTrying) "1" else "0")
                }

                // If getRelatives() returns null, none of the relative-based properties below are
                // written, and earlier values stay in place.
                userRelativeUseCase.getRelatives()?.let { relativeList ->
                    val unbornRelative = relativeList.relatives?.firstOrNull { it.kind == Relative.KIND_UNBORN }
                    val unbornMaternityStages = unbornRelative?.stages?.let { MaternityStageDataResponse.toEntity(it) }

                    val pregnancyWeeks = if (unbornRelative != null && unbornMaternityStages != null) {
                        // Takes the first pregnancy stage whose period is COMPLETED_WEEKS. If the
                        // unborn relative has no such stage, the absence is reported to
                        // CrashReporter and pregnancy weeks ends up null.
                        val completedWeeks = unbornMaternityStages.firstOrNull { stage ->
                            stage is MaternityStagePregnancyEntity &&
                                stage.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                        }?.value
                        if (completedWeeks == null) {
                            CrashReporter.recordException(Exception("maternity stage period not found : ${MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS.name}"))
                        }
                        // The stage value must be an Int or null; any other type makes this cast
                        // throw ClassCastException.
                        completedWeeks as Int?
                    } else null

                    if (pregnancyWeeks != null) {
                        it.setUserProperty("pregnancy weeks", pregnancyWeeks.toString())
                    } else {
                        // Firebase removes a user property that is set to null, so no old week
                        // count remains once there is no unborn relative.
                        it.setUserProperty("pregnancy weeks", null)
                    }

                    val childRelatives = relativeList.relatives?.filter { it.kind == Relative.KIND_CHILD }
                    val childRelativeCount = childRelatives?.count() ?: 0

                    // The first match wins. A user with an unborn relative and two children is
                    // "pregnant", and a trying user with children is "trying". Children give "mom"
                    // only when neither of those applies.
                    it.setUserProperty("maternity stage", when {
                        unbornRelative != null -> "pregnant"
                        usr.isTrying == true -> "trying"
                        childRelativeCount > 0 -> "mom"
                        else -> "unknown"
                    })

                    it.setUserProperty("children count", childRelativeCount.toString())

                    if (childRelativeCount > 0) {
                        val childRelativesAgeInDay = JSONArray()
                        val childRelativesAgeInMonth = JSONArray()
                        val childRelativesAgeInWeek = JSONArray()
                        val childRelativesAgeInYear = JSONArray()
                        // Children without a birthdate are skipped. With two children, only one of
                        // whom has a birthdate, children count is "2" but each age array holds a
                        // single element, serialized like "[45]".
                        childRelatives?.forEach { childRelative ->
                            childRelative.birthdate?.let { birthdate ->
                                childRelativesAgeInDay.put(DateUtils.daysSince(DateUtils.toDate(birthdate)))
                                childRelativesAgeInMonth.put(DateUtils.monthsSince(DateUtils.toDate(birthdate)))
                                childRelativesAgeInWeek.put(DateUtils.weeksSince(DateUtils.toDate(birthdate)))
                                childRelativesAgeInYear.put(DateUtils.yearsSince(DateUtils.toDate(birthdate)))
                            }
                        }

                        it.setUserProperty("children_ages_days", childRelativesAgeInDay.toString())
                        it.setUserProperty("children_ages_weeks", childRelativesAgeInWeek.toString())
                        it.setUserProperty("children_ages_months", childRelativesAgeInMonth.toString())
                        it.setUserProperty("children_ages_years", childRelativesAgeInYear.toString())
                    } else {
                        // These are cleared with null when there are no children, so ages from an
                        // earlier call do not remain.
                        it.setUserProperty("children_ages_days", null)
                        it.setUserProperty("children_ages_weeks", null)
                        it.setUserProperty("children_ages_months", null)
                        it.setUserProperty("children_ages_years", null)
                    }
                }
            }
            // This sits outside the user check, so the permission status is refreshed whenever the
            // instance exists, even when user is null.
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            if (notificationManagerCompat.areNotificationsEnabled()) {
                it.setUserProperty("push_notif_auth_status", "authorized")
            } else {
                it.setUserProperty("push_notif_auth_status", "denied")
            }
        }
    }

    override fun logOut() {
        // no op
    }

    companion object {
        // Firebase Events
        const val FIREBASE_ACCOUNT_CREATED = "sign_up"
        const val START_TRIAL = "start trial"
        const val FIREBASE_JOIN_GROUP = "join_group"
        const val FIREBASE_FOLLOW_MOM = "follow_mom"
        const val FIREBASE_CREATE_POST = "create_post"
        const val FIREBASE_OPEN_POST = "open_post"
        const val FIREBASE_OPEN_FIVE_POST = "open_five_post_in_d0"
        const val APP_INITIALIZED = "app_initialized"

        const val FIREBASE_ACCOUNT_LOGIN = "login"
    }
}

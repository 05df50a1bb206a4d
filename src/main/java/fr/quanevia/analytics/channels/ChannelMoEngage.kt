/*
 * Sends events and user attributes to MoEngage through helper objects, with a boolean flag
 * recording whether activate() has run. activate() initializes the SDK and enables notifications
 * and in-app messages. deactivate() logs out and disables those along with tracking. event() and
 * user() return early while the flag is false. identify() hands off to user(), which writes
 * profile fields, maternity flags, country, creation dates, child count, pregnancy weeks, topics
 * and the notification permission.
 */
package fr.quanevia.analytics.channels

import account.UserRelativesUseCase

import app.debug.CountryCodeRepository
import app.extensions.DateFormatter

import crashreporting.CrashReporter

import android.app.Application

import androidx.core.app.NotificationManagerCompat

import fr.quanevia.analytics.Channel
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils

import moengage.MoEngageEventProperties
import moengage.MoEngageLogOutHelper
import moengage.MoEngageSdkHelper

import moengage.analytics.MoEngageAnalyticsHelper

class ChannelMoEngage(
    private val context: Application,
    private val countryCodeRepository: CountryCodeRepository,
    private val userRelativeUseCase: UserRelativesUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase
) : Channel {

    /**
     * This flag only gates event() and user(). addUserProperty() and logOut() reach the SDK even
     * while it is false.
     */
    private var activate = false

    override fun activate() {
        // A second call returns before re-initializing. Once deactivate() clears the flag, the
        // next call runs the full initialization again.
        if (activate) {
            return
        }
        activate = true

        MoEngageSdkHelper.initialize(context)
        MoEngageSdkHelper.enableNotifications(context)
        MoEngageSdkHelper.enableInApp(context)
    }

    override fun addUserProperty(key: String, value: String) {
        MoEngageAnalyticsHelper.setUserAttribute(context, key, value)
    }

    override fun deactivate() {
        // Clearing the flag first makes event() and user() stop at once. The SDK calls that follow
        // log out and switch off notifications, in-app messages and tracking.
        activate = false
        MoEngageLogOutHelper.logOut(context)
        MoEngageSdkHelper.disableNotifications(context)
        MoEngageSdkHelper.disableInApp(context)
        MoEngageSdkHelper.disableTracking(context)
    }

    override fun event(name: String, params: HashMap<String, Any>) {
        if (!activate) {
            return
        }

        val moEngageProperties = MoEngageEventProperties().apply {
            params.forEach {
                // Values are passed on as Any, and MoEngageEventProperties decides how each type
                // is stored.
                addProperty(it.key, it.value)
            }
        }
        MoEngageAnalyticsHelper.trackEvent(context, name, moEngageProperties)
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
        if (!activate) {
            return
        }

        user?.let { user ->
            user.firstName?.let {
                // Names, username, birthday and email are sent only when present, so a null never
                // overwrites a stored value.
                MoEngageAnalyticsHelper.setFirstName(context, it)
            }
            user.lastName?.let {
                MoEngageAnalyticsHelper.setLastName(context, it)
            }
            user.userName?.let {
                MoEngageAnalyticsHelper.setUserName(context, it)
            }
            user.birthday?.let {
                MoEngageAnalyticsHelper.setBirthDate(context, DateUtils.formatDate(context, it.toLong()))
            }
            user.email?.let {
                MoEngageAnalyticsHelper.setEmail(context, it)
            }
            val relativeList = userRelativeUseCase.getRelatives()
            // Only existence matters here: one child makes isMom true and one unborn relative
            // makes isPregnant true. A null relative list leaves both false.
            val childRelative = relativeList?.relatives?.firstOrNull { it.kind == Relative.KIND_CHILD }
            val unbornRelative = relativeList?.relatives?.firstOrNull { it.kind == Relative.KIND_UNBORN }

            val isMom = childRelative != null
            val isPregnant = unbornRelative != null
            val isTrying = user.isTrying == true

            MoEngageAnalyticsHelper.setUserAttribute(context, "is_trying", isTrying)
            MoEngageAnalyticsHelper.setUserAttribute(context, "is_mom", isMom)
            MoEngageAnalyticsHelper.setUserAttribute(context, "is_pregnant", isPregnant)
            // Pregnant beats trying and trying beats mom, so a user who is pregnant, also trying
            // and has a child is reported as "pregnant".
            MoEngageAnalyticsHelper.setUserAttribute(context, "maternity stage", when {
                isPregnant -> "pregnant"
                isTrying -> "trying"
                isMom -> "mom"
                else -> "unknown"
            })

            val maternityStages:MutableList<String> = mutableListOf()

            // The relatives' stage labels come first, in list order, followed by the user's trying
            // stages. Duplicates are kept, and the array is sent even when it is empty.
            relativeList?.relatives?.forEach { relative ->
                relative.stagesForAnalytics?.let { maternityStages.addAll(it) }
            }

            user.tryingStagesForAnalytics?.let { maternityStages.addAll(it) }

            MoEngageAnalyticsHelper.setUserAttribute(context, "maternity stages", maternityStages.toTypedArray())

            MoEngageAnalyticsHelper.setUserAttribute(context, "os_type", "android")
            // The unique id and syncUser() are issued after the profile attributes above and
            // before the ones that follow.
            MoEngageAnalyticsHelper.setUniqueId(context, user.uid)
            MoEngageAnalyticsHelper.syncUser(context)
            MoEngageAnalyticsHelper.setUserAttribute(context, "country code", countryCodeRepository.getCountryCode())
            user.algoVersion?.let {
                MoEngageAnalyticsHelper.setUserAttribute(context, "algo version", it)
            }
            user.createdAt?.let {
                // DateFormatter receives createdAt times 1000, so 1700000000 becomes
                // 1700000000000, while DateUtils.toDate receives the raw value.
                val createdAtLong = it.toLong() * 1000
                MoEngageAnalyticsHelper.setUserAttribute(context, "created at", DateFormatter.formatDate(createdAtLong))
                MoEngageAnalyticsHelper.setUserAttribute(context, "created at month", DateFormatter.formatMonth(createdAtLong))
                MoEngageAnalyticsHelper.setUserAttribute(context, "created at week", DateFormatter.formatWeek(createdAtLong))
                MoEngageAnalyticsHelper.setUserAttribute(context, "days since created", DateUtils.daysSince(DateUtils.toDate(it.toLong())))
            }

            var childRelativeCount = 0
            relativeList?.relatives?.forEach {
                if (it.kind == Relative.KIND_CHILD) childRelativeCount++
            }
            // Sent as a number, which is 0 when the relative list is null or holds no children.
            MoEngageAnalyticsHelper.setUserAttribute(context, "children count", childRelativeCount)

            val unbornMaternityStages = unbornRelative?.stages?.let { MaternityStageDataResponse.toEntity(it) }

            val maternityStage = if(unbornRelative != null && unbornMaternityStages != null) {
                // Looks for the COMPLETED_WEEKS pregnancy stage. If it is missing, the absence
                // goes to CrashReporter and no pregnancy weeks attribute is written, so a
                // previously stored value is not cleared.
                val completedWeeks = unbornMaternityStages.firstOrNull { stage ->
                    stage is MaternityStagePregnancyEntity &&
                        stage.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                }?.value
                if (completedWeeks == null) {
                    CrashReporter.recordException(Exception("maternity stage period not found : ${MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS.name}"))
                }
                // The stage value must be an Int or null; any other type makes this cast throw
                // ClassCastException.
                completedWeeks as Int?
            } else null

            maternityStage?.let {
                MoEngageAnalyticsHelper.setUserAttribute(context, "pregnancy weeks", it)
            }

            val topicList: List<String>? = user.topics?.map {
                it.name
            }

            // Topic names are sent only when the user has a topic list. An empty list still sends
            // an empty array.
            topicList?.let {
                MoEngageAnalyticsHelper.setUserAttribute(context, "joined topics", it.toTypedArray())
            }
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // The permission is read at call time, so the attribute reflects the current system
            // setting on every user() call.
            if (notificationManagerCompat.areNotificationsEnabled()) {
                MoEngageAnalyticsHelper.setUserAttribute(context, "push notification authorization status", "authorized")
            } else {
                MoEngageAnalyticsHelper.setUserAttribute(context, "push notification authorization status", "denied")
            }
        }
    }

    override fun logOut() {
        // The flag is left as it is, so event() and user() keep sending after this logout until
        // deactivate() runs.
        MoEngageLogOutHelper.logOut(context)
    }
}

/*
 * Keeps the user's family and pregnancy data in step between the remote relative and user APIs and
 * the local UserRepository. Each write follows one order: the remote call first, then a
 * remote-config refresh, then the local store update, then analytics user properties, then a
 * pregnancy widget refresh. The stage queries turn a millisecond timestamp into a formatted date
 * and map the stage list from the response into MaternityStageEntity objects. Reading relatives
 * serves the local cache when it holds any and otherwise fetches from the server and stores the
 * result.
 */
package app.maternity

import android.app.Application
import app.api.RelativeApi
import app.api.UserApi
import app.debug.RemoteConfigRepository
import repository.UserRelativeRepository
import app.extensions.formatDateTime
import app.userdata.UserRepository
import crashreporting.CrashReporter
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.trackers.DeclareChild0m12mTracker
import fr.quanevia.analytics.trackers.DeclareChild0m3mTracker
import fr.quanevia.analytics.trackers.DeclareChild0m6mTracker
import fr.quanevia.analytics.trackers.DeclareChild1yMoreTracker
import fr.quanevia.analytics.trackers.DeclareChild3yMoreTracker
import fr.quanevia.analytics.trackers.DeclareChildTracker
import fr.quanevia.analytics.trackers.DeclarePrgTracker
import fr.quanevia.analytics.trackers.DeletePregnancyTracker
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageChildEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.MONTHS
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.DateUtils
import fr.quanevia.widget.AppPregnancyWidget
import java.util.Calendar

class MaternityStageRepository(
    private val application: Application,
    private val relativeService: RelativeApi,
    private val userService: UserApi,
    private val userRepository: UserRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) : UserRelativeRepository {
    /**
     * Called after every write that changes user or relative state, so the home-screen widget
     * redraws from fresh data.
     */
    private fun updateWidget() {
        AppPregnancyWidget.sendUpdateBroadcast(application)
    }

    override suspend fun setTrying(isTrying: Boolean, trying: Long?) {
        // A non-null trying value is multiplied by 1000 before formatting, and null sends an empty
        // trying_date.
        val date = if (trying != null) trying.times(1000).formatDateTime() else ""
        val response = userService.updateSession(
            hashMapOf(
                Pair("is_trying", isTrying.toString()),
                Pair("trying_date", date)
            )
        )
        remoteConfigRepository.fetchConfig()
        userRepository.updateFlag(isTrying)
        // Both values come from the server response, so they are null when the response carries no
        // user.
        userRepository.updateInterests(
            interests = response.user?.tryingStages,
            analytics = response.user?.tryingStagesForAnalytics
        )
        Analytics.instance().initUserProperties()
        updateWidget()
    }

    override suspend fun getStagesAt(timestamp: Long): List<MaternityStageEntity> {
        // Calendar.getInstance uses the device's default time zone, so the formatted day depends
        // on that zone.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val date = DateUtils.formatDate(calendar.time)
        val response = relativeService.getPregnancyDataByLastPeriod(date)
        return MaternityStageDataResponse.toEntity(response.stages)
    }

    override suspend fun getStagesPage(page: Int, size: Int): List<MaternityStageEntity> {
        val response = relativeService.getPregnancyDataByWeeks(page, size)
        return MaternityStageDataResponse.toEntity(response.stages)
    }

    /**
     * Same conversion as getStagesAt, but it queries by conception date.
     */
    override suspend fun getStagesFrom(timestamp: Long): List<MaternityStageEntity> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val date = DateUtils.formatDate(calendar.time)
        val response = relativeService.getPregnancyDataByConception(date)
        return MaternityStageDataResponse.toEntity(response.stages)
    }

    override fun getRelatives(): Relatives? {
        return userRepository.getRelatives()
    }

    override suspend fun deleteRelative(relative: Relative) {
        // Without an id nothing is deleted remotely or locally, and the call returns quietly.
        val id = relative.id ?: return
        relativeService.deleteRelative(id)
        remoteConfigRepository.fetchConfig()
        userRepository.removeRelative(relative)
        Analytics.instance().initUserProperties()
        updateWidget()
        if (relative.isUnborn()) {
            DeletePregnancyTracker.INSTANCE
        }
    }

    /**
     * Same conversion as getStagesAt, but it queries by birth date.
     */
    override suspend fun getStagesUntil(timestamp: Long): List<MaternityStageEntity> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val date = DateUtils.formatDate(calendar.time)
        val response = relativeService.getPregnancyDataByBirthDate(date)
        return MaternityStageDataResponse.toEntity(response.stages)
    }

    override suspend fun updateRelative(relative: Relative): Relative {
        // A relative without an id is returned unchanged and never sent to the server.
        val id = relative.id ?: return relative
        val params = relative.params
        val response = relativeService.updateRelative(id, params)
        remoteConfigRepository.fetchConfig()
        // The local store is given both the old object and the server's version, and the caller
        // gets the server's version.
        userRepository.updateRelative(relative, response)
        Analytics.instance().initUserProperties()
        updateWidget()
        return response
    }

    override suspend fun declareRelative(relative: Relative): Relative {
        // This placeholder must be set before params is read below, or the create request would
        // carry no first name.
        if (relative.firstName == null && relative.isUnborn()) {
            relative.firstName = "unborn"
        }
        val params = relative.params
        val response = relativeService.createRelative(params)
        if (relative.isUnborn()) {
            val user = userRepository.getUser()
            // setTrying already refreshes remote config, so this branch avoids fetching it twice
            // while clearing the trying state.
            if (user?.isTrying == true) {
                setTrying(isTrying = false, trying = null)
            } else {
                remoteConfigRepository.fetchConfig()
            }
        } else {
            remoteConfigRepository.fetchConfig()
        }
        // The server response is stored, not the input, so any ids or stages the server assigns
        // are kept.
        userRepository.addRelative(response)
        Analytics.instance().initUserProperties()
        updateWidget()
        if (response.isUnborn()) {
            DeclarePrgTracker.INSTANCE
        }
        if (response.isChild()) {
            val stages = response.stages?.let { MaternityStageDataResponse.toEntity(it) }
            // Uses the first child stage with a MONTHS period, and its value is cast to a nullable
            // Int.
            val months = stages
                ?.firstOrNull { it is MaternityStageChildEntity && it.period == MONTHS }
                ?.value as Int?

            if (months == null) {
                // Only reported when the stages were present but had no month period
                if (stages != null) {
                    CrashReporter.recordException(Exception("maternity stage period not found : ${MONTHS.name}"))
                }
            } else {
                // Branches are checked in order, so each bound is exclusive: 2 falls in the first
                // branch, 6 in the third, 12 in the fourth and 36 in the last.
                when {
                    months < 3 -> DeclareChild0m3mTracker.INSTANCE
                    months < 6 -> DeclareChild0m6mTracker.INSTANCE
                    months < 12 -> DeclareChild0m12mTracker.INSTANCE
                    months < 36 -> DeclareChild1yMoreTracker.INSTANCE
                    else -> DeclareChild3yMoreTracker.INSTANCE
                }
            }
            DeclareChildTracker.INSTANCE
        }
        return response
    }

    override suspend fun fetchRelatives(): Relatives {
        val uid = CurrentUser.uid
        // The result replaces the locally stored relatives in the next step.
        val response = relativeService.getRelatives(1, 100, uid)
        userRepository.setRelatives(response)
        return response
    }

    /**
     * A cached object whose relatives list is null or empty counts as a miss and triggers a fetch,
     * so an empty family always goes to the server.
     */
    override suspend fun loadRelatives(): Relatives? {
        //cache
        return getRelatives()
            ?.takeIf { it.relatives?.isNotEmpty() == true }
        //fetch
            ?: fetchRelatives()
    }
}

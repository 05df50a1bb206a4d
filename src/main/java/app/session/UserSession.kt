/*
 * Exposes the current user's data by delegating everything to a UserRepository. The flows are
 * fetched once when the session is built, while the user, relatives, cycle and maternity
 * properties reread the repository on every access. The has/is helpers derive answers from those
 * snapshots and treat a null user or relatives as an empty list, so they return false instead of
 * throwing. A companion keeps one lazily created instance whose repository is injected through
 * Koin, so Koin must be started before getInstance is first called.
 */
package app.session

import app.userdata.UserRepository
import fr.quanevia.common.data.model.MaternityStatus
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import fr.quanevia.models.Relatives
import fr.quanevia.models.items.Topic
import fr.quanevia.utils.DateUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserSession(private val userRepository: UserRepository) {

    val userFlow = userRepository.getUserFlow()

    val relativesFlow = userRepository.getRelativesFlow()

    val clubFlow = userRepository.getClubFlow()

    val topicsFlow = userRepository.getTopicsFlow()

    val followFlow = userRepository.getFollowFlow()

    val countryFlow = userRepository.getCountryFlow()

    private val cycleFlow = userRepository.getCycleFlow()

    val user: User?
        get() = userRepository.getUser()

    val relatives: Relatives?
        get() = userRepository.getRelatives()

    val menstruationCycle: MenstruationCycle?
        get() = userRepository.getMenstruationCycle()

    val maternityStatus: MaternityStatus?
        get() = userRepository.getMaternityStatus()

    fun hasTopic(topic: Topic): Boolean =
        user?.topics.orEmpty().any { it.uuid == topic.uuid }

    /**
     * Only the first unborn relative's stages are used and converted with
     * MaternityStageDataResponse.toEntity; the result is null when there is no unborn relative or
     * it has no stages.
     */
    fun getMaternityStages() =
        relatives?.relatives.orEmpty()
            .firstOrNull { it.isUnborn() }
            ?.stages
            ?.let { MaternityStageDataResponse.toEntity(it) }

    fun hasChild(): Boolean =
        relatives?.relatives.orEmpty().any { it.isChild() }

    /**
     * The bound is inclusive: a child for whom monthsSince returns 24 still counts, and one at 25
     * does not.
     */
    fun hasChildUnder24Months(): Boolean =
        relatives?.relatives.orEmpty()
            .any { it.isChild() && DateUtils.monthsSince(DateUtils.parseDate(it.birthdate)) <= 24 }

    fun hasUnbornRelative(): Boolean =
        relatives?.relatives.orEmpty().any { it.isUnborn() }

    fun isTrying(): Boolean =
        userRepository.getUser()?.isTrying == true

    companion object SessionCompanion {
        private var instance: UserSession? = null

        fun getInstance(): UserSession =
            instance ?: UserSession(KoinHolder().localeManager).also { instance = it }

        fun getUser(): User? =
            getInstance().user

        private class KoinHolder : KoinComponent {
            val localeManager: UserRepository by inject()
        }
    }
}

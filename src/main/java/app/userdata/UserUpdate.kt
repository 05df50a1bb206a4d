/*
 * A sealed family of update events about a user, each carrying a possibly null User plus, for some
 * kinds, details of what changed. Because the class is sealed, a when over UserUpdate can handle
 * every subclass without an else branch.
 */
package app.userdata

import app.extensions.UpdateBase
import fr.quanevia.common.data.model.response.User
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives

/**
 * Each subclass overrides user in its constructor and passes the same value up, so reading user
 * through the base type or the subclass gives one value.
 */
sealed class UserUpdate(open val user: User?) : UpdateBase() {
    data class UpdateUserInfo(override val user: User?) : UserUpdate(user)
    data class UpdateUserProfilePicture(override val user: User?) : UserUpdate(user)
    data class UpdateUserTopics(override val user: User?) : UserUpdate(user)
    data class UpdateUserClubs(override val user: User?, val lastClubId: String, val subscribe: Boolean) : UserUpdate(user)
    data class UpdateUserFollows(override val user: User?, val otherUserId: String?, val follow: Boolean) : UserUpdate(user)
    /**
     * updateType tells which RelativeUpdateType this event stands for, while relatives and
     * relativeUpdated may both be null.
     */
    data class UpdateUserRelative(override val user: User?, val relatives: Relatives?, val relativeUpdated: Relative?, val updateType: RelativeUpdateType) : UserUpdate(user) {
        enum class RelativeUpdateType { UPDATE, UPDATE_PICTURE, UPDATE_BIRTHDATE, CREATE, DELETE }
    }

    data class UpdateCountry(override val user: User?, val lastCountry: String, val newCountry: String) : UserUpdate(user)
    data class UpdateMenstruationCycle(override val user: User?, val menstruationCycle: MenstruationCycle?) : UserUpdate(user)
}

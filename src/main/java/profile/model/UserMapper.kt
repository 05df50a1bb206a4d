/*
 * Maps a network User into the Profile model, turning nullable flags into false, nullable counts
 * into 0 and missing text into empty strings. formatSubtitle and formatCreationDate build the two
 * derived display strings that this mapping uses.
 */
package profile.model

import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.domain.model.getTryingDate
import fr.quanevia.utils.DateUtils
import profile.model.Profile.Status
import java.util.Date
import java.util.Locale

/**
 * noAccessToPrivateInformation and hasAccessToPrivateInformation come from the same check, one
 * negated; tryingDate is epoch milliseconds, or null when there are no trying stages or no date.
 */
fun User.toProfileUiModel() = Profile(
        id = uid,
        firstname = firstName?.capitalize(Locale.getDefault()) ?: "",
        certified = isCertified == true,
        username = "@$userName",
        pseudoAgeText = formatSubtitle(),
        bio = bio ?: "",
        followersCount = followersCount ?: 0,
        followedCount = followedCount ?: 0,
        mainPicture = picture,
        noAccessToPrivateInformation = !hasAccessToPrivateInformation(),
        status = when (status) {
            User.Status.DEFAULT -> Status.DEFAULT
            User.Status.BLOCKED_BY -> Status.BLOCKED_BY
            User.Status.BLOCKED -> Status.BLOCKED
            User.Status.PENDING -> Status.PENDING
            User.Status.FOLLOWED -> Status.FOLLOWED
            else -> null
        },
        isTrying = isTrying == true,
        tryingDate = getTryingStages()
                ?.getTryingDate()
                ?.time,
        memberSince = formatCreationDate(),
        isPrivate = isPrivate == true,
        isFollowedByCurrentUser = isFollowedByCurrentUser,
        isCurrentUser = isCurrentUser,
        isBlockedByCurrentUser = isBlockedByCurrentUser,
        hasAccessToPrivateInformation = hasAccessToPrivateInformation(),
        isBrand = isBrand() == true
)

fun User.formatSubtitle(): String {
    var sub : String = ""
    val pseudo = userName?.let { "@" + userName }
            sub = pseudo ?: ""
    if (birthday != null) {
        if (sub.isEmpty()){
            sub = DateUtils.formatAge(birthday,true)!!
        } else {
            sub += " · " + DateUtils.formatAge(birthday,true)
        }
    }

    return sub
}

fun User.formatCreationDate(): String {
    // createdAt is read as seconds and scaled to milliseconds for Date; a null createdAt gives an
    // empty string.
    val datetime = createdAt?.let { Date(it * 1000) }
    return datetime?.let { DateUtils.formatDateWithPattern(it, "MMM. yyyy") } ?: ""
}

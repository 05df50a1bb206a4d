/*
 * Immutable profile-screen model built from a network User by toProfileUiModel, with display-ready
 * strings and most nullable source fields flattened to non-null defaults.
 */
package profile.model

data class Profile(
        val id: String,
        val firstname: String,
        val certified: Boolean,
        val username: String,
        val pseudoAgeText: String,
        val bio: String,
        val followersCount: Int,
        val followedCount: Int,
        val mainPicture: String?,
        val noAccessToPrivateInformation: Boolean,
        val status: Status?,
        val isTrying: Boolean,
        val tryingDate: Long?,
        val memberSince: String,
        val isPrivate: Boolean,
        val isFollowedByCurrentUser: Boolean,
        val isCurrentUser: Boolean,
        val isBlockedByCurrentUser: Boolean,
        val hasAccessToPrivateInformation: Boolean,
        val isBrand: Boolean
) {
    /**
     * Mirrors User.Status value by value; a User status with no match here becomes a null status
     * on Profile.
     */
    enum class Status {
        DEFAULT,
        BLOCKED_BY,
        BLOCKED,
        PENDING,
        FOLLOWED
    }
}

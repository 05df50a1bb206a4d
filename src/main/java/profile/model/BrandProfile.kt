package profile.model

/**
 * A brand account as BrandProfileActivity shows it: the brand's about block, logo and follow state. [status] is
 * the current user's relation to the brand; it changes when the user follows or unfollows.
 */
data class BrandProfile(
    val id: String,
    val firstname: String?,
    val username: String,
    val name: String?,
    val aboutText: String?,
    val aboutPicture: String?,
    val brandLogo: String?,
    val isCertified: Boolean,
    val followersCount: Int,
    var status: Status?,
) {
    enum class Status { DEFAULT, BLOCKED_BY, BLOCKED, PENDING, FOLLOWED }

    /** Only FOLLOWED counts, as for users. */
    val isFollowedByCurrentUser: Boolean
        get() = status == Status.FOLLOWED
}

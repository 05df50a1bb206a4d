/*
 * Copies a backend user, possibly null, into the BrandProfile the brand screen shows, field by
 * field.
 */
package profile.model

import fr.quanevia.common.data.model.response.User

/** Builds the BrandProfile of a brand account from the user the backend returns for it. */
object BrandProfileMapper {

    fun toBrandProfile(user: User?): BrandProfile {
        // A null user becomes an empty User, so the fallbacks below apply: username becomes an
        // empty string, isCertified is false unless it is exactly true, and followersCount becomes
        // 0.
        val brand = user ?: User()
        return BrandProfile(
            id = brand.uid,
            firstname = brand.firstName,
            username = brand.userName ?: "",
            name = brand.aboutTitle,
            aboutText = brand.aboutText,
            aboutPicture = brand.aboutPicture,
            brandLogo = brand.brandLogo,
            isCertified = brand.isCertified == true,
            followersCount = brand.followersCount ?: 0,
            status = when (brand.status) {
                // Each of the five statuses maps to its namesake; any other value, null included,
                // gives a null status, which counts as not followed.
                User.Status.DEFAULT -> BrandProfile.Status.DEFAULT
                User.Status.BLOCKED_BY -> BrandProfile.Status.BLOCKED_BY
                User.Status.BLOCKED -> BrandProfile.Status.BLOCKED
                User.Status.PENDING -> BrandProfile.Status.PENDING
                User.Status.FOLLOWED -> BrandProfile.Status.FOLLOWED
                else -> null
            },
        )
    }
}

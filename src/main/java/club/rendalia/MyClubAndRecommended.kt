/*
 * Holds my-clubs and recommended-club lists, each beside its own nullable error.
 */
package club.rendalia

import fr.quanevia.models.Club

data class MyClubAndRecommended(
    val myClubs: List<Club>,
    val errorMyClubs: Throwable?,
    val recommendedClub: List<Club>,
    val errorRecommendedClubs: Throwable?
)

package club.rendalia

import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClub

/**
 * The groups tab's two lists loaded together ([ClubRepository.observeCombinedClubs]): the user's
 * own groups and the recommended ones, each with the error of its own call (null when it loaded).
 */
data class CombinedClubs(
    val myClubs: List<Club>,
    val errorMyClubs: Throwable?,
    val recommendedClubs: List<SimpleClub>,
    val errorRecommendedClubs: Throwable?,
)

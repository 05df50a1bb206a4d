package tutorial

import club.rendalia.ClubRepository
import tutorialdomain.TutorialGroupRepository

/**
 * The groups tutorial: the presentation of groups shown once on the groups tab (MyGroupsFragment,
 * MyClubsFragment), and the groups tab's badge (MainViewModel) until the user has been through it.
 */
class TutorialGroupUseCase(
    private val tutorialGroupRepository: TutorialGroupRepository,
    private val clubRepository: ClubRepository,
) {
    /** True until the tutorial has been dismissed once. */
    fun isTutorialVisible(): Boolean = !tutorialGroupRepository.isTutorialShown()

    fun setTutorialVisible(visible: Boolean) = tutorialGroupRepository.setTutorialShown(!visible)

    fun shouldShow(): Boolean = isTutorialVisible()

    /** True once the user has been through the tutorial, i.e. has joined the groups space. */
    fun isJoined(): Boolean = tutorialGroupRepository.isTutorialShown()
}

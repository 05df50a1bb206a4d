package tutorialdata

import fr.quanevia.utils.AppPreferences
import tutorialdomain.TutorialGroupRepository

/** Keeps the groups tutorial's flag in [AppPreferences] (`TUTORIAL_GROUP`). */
class TutorialGroupRepositoryImpl : TutorialGroupRepository {
    override fun isTutorialShown(): Boolean = AppPreferences.getTutorialGroupShown()

    override fun setTutorialShown(shown: Boolean) = AppPreferences.setTutorialGroupShown(shown)
}

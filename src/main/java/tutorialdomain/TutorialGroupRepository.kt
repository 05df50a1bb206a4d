package tutorialdomain

/** Whether the groups tutorial (the presentation of groups shown on the groups tab) was seen. */
interface TutorialGroupRepository {
    fun isTutorialShown(): Boolean
    fun setTutorialShown(shown: Boolean)
}

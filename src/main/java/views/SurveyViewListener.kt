package views

/** Events of the survey form of the create-post screen ([SurveyView]) to that screen. */
interface SurveyViewListener {
    /** A choice's text changed. */
    fun onSurveyChanged()

    /** The survey was removed with its close icon. */
    fun onSurveyDeleted()

    /** The keyboard's action key was pressed in the last choice. */
    fun onSurveyEditingDone()
}

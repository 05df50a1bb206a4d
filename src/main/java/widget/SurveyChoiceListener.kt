package widget

/** Events of a survey choice field (`SurveyChoiceEditText`) to the survey form that holds it. */
interface SurveyChoiceListener {
    /** The choice's text changed. */
    fun onTextChanged()

    /** The keyboard's action key (next/done) was pressed in the field. */
    fun onImeAction()
}

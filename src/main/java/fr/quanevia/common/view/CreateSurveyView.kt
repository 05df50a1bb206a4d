package fr.quanevia.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The vertical container of the post creation screen that holds the survey being written. */
class CreateSurveyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }
}

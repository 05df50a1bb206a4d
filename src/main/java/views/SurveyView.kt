package views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import app.binding2.SurveyChoicesBinding
import widget.SurveyChoiceListener

/**
 * The survey form of the create-post screen: up to five choice fields and a close icon. It is hidden until
 * [reset] opens it empty; the close icon empties and hides it again.
 */
class SurveyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SurveyChoicesBinding.inflate(LayoutInflater.from(context), this, true)
    private val choices = listOf(binding.choiceOne, binding.choiceTwo, binding.choiceThree, binding.choiceFour, binding.choiceFive)
    private var listener: SurveyViewListener? = null

    init {
        visibility = GONE
        choices.forEachIndexed { index, choice ->
            val isLast = index == choices.lastIndex
            choice.setImeOption(if (isLast) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT)
            choice.listener = object : SurveyChoiceListener {
                override fun onTextChanged() {
                    listener?.onSurveyChanged()
                }

                override fun onImeAction() {
                    if (isLast) listener?.onSurveyEditingDone() else choices[index + 1].requestFocus()
                }
            }
        }
        binding.closeIcon.setOnClickListener {
            clearChoices()
            visibility = GONE
            listener?.onSurveyDeleted()
        }
    }

    fun setListener(listener: SurveyViewListener?) {
        this.listener = listener
    }

    /** Opens the form with every choice empty. */
    fun reset() {
        clearChoices()
        visibility = VISIBLE
    }

    /** Fills the choices in order with the given texts (at most five). */
    fun setSurveyItems(items: List<String>) {
        items.take(choices.size).forEachIndexed { index, text -> choices[index].text = text }
    }

    /** The choices written so far, blank ones left out; null while the form is closed. */
    fun getSurvey(): List<String>? =
        if (visibility != VISIBLE) null else choices.map { it.text.trim() }.filter { it.isNotEmpty() }

    private fun clearChoices() {
        choices.forEach { it.clear() }
    }
}

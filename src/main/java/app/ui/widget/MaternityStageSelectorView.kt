/*
 * Builds a vertical list of tappable text rows, one per entry passed to setChoices, and sends a
 * tap to the listener method that matches that row's enum value. render is the only place rows are
 * made. It removes every child and rebuilds the whole list, so both setChoices and setMomTypeText
 * redraw everything. The list stays empty until setChoices gets a non-empty list.
 */
package app.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import res.R

/**
 * The list of relative kinds the user can declare (RelativeTypeDialog): one row per choice, in the order given to
 * setChoices; a tap reports the choice to the listener.
 */
class MaternityStageSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Row order comes from the list given to setChoices, not from the order of these constants. A
     * repeated value gives a repeated row.
     */
    enum class MaternityStageType { MOM, PET, TRYING, PARTNER, PREGNANT }

    interface MaternityStageListener {
        fun onTryingClick()
        fun onPartnerClick()
        fun onPregnantClick()
        fun onMomClick()
        fun onPetClick()
    }

    /**
     * Read when a row is tapped, not when rows are built, so a listener set after setChoices still
     * gets taps. While it is null, taps are dropped.
     */
    var listener: MaternityStageListener? = null

    @StringRes
    private var momTypeText: Int = R.string.momTypeText
    private var choices: List<MaternityStageType> = emptyList()

    init {
        orientation = VERTICAL
    }

    /**
     * Only the MOM label can be changed; the other labels are fixed in labelOf.
     */
    fun setMomTypeText(@StringRes text: Int) {
        momTypeText = text
        render()
    }

    fun setChoices(choices: List<MaternityStageType>) {
        this.choices = choices
        render()
    }

    /**
     * The when covers every constant, so a new constant needs a label here and a branch in
     * onChoice before the code compiles.
     */
    private fun labelOf(type: MaternityStageType): Int = when (type) {
        MaternityStageType.MOM -> momTypeText
        MaternityStageType.PET -> R.string.new_pet
        MaternityStageType.TRYING -> R.string.i_am_trying
        MaternityStageType.PARTNER -> R.string.maternity_stage_partner
        MaternityStageType.PREGNANT -> R.string.pregnant
    }

    private fun onChoice(type: MaternityStageType) {
        val listener = listener ?: return
        when (type) {
            MaternityStageType.MOM -> listener.onMomClick()
            MaternityStageType.PET -> listener.onPetClick()
            MaternityStageType.TRYING -> listener.onTryingClick()
            MaternityStageType.PARTNER -> listener.onPartnerClick()
            MaternityStageType.PREGNANT -> listener.onPregnantClick()
        }
    }

    /**
     * Sizes use the system display metrics, not the context's. At density 2.0, 56dp gives a 112px
     * row and 28dp gives 56px of side padding; toInt truncates any fraction.
     */
    private fun render() {
        removeAllViews()
        val metrics = Resources.getSystem().displayMetrics
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, metrics).toInt()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, metrics).toInt()
        choices.forEach { type ->
            val row = TextView(context)
            row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, rowHeight)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, 0, padding, 0)
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            row.setText(labelOf(type))
            // The tag holds the enum value, so a caller can find a row by its type.
            row.tag = type
            row.setOnClickListener { onChoice(type) }
            addView(row)
        }
    }
}

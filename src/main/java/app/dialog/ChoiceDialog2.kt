/*
 * Builds a bottom-sheet dialog around one text input, with an optional title and description, and
 * adds one button or text link below it for each choice. The constructor inflates the layout and
 * applies cancelability. populate then fills the texts, wires error clearing and adds the choice
 * views in list order, calling show as it goes. Each choice's callback gets the field's current
 * text, and its Boolean result decides whether the dialog closes. A caller can return false and
 * call showError to keep the sheet open with a message.
 */
package app.dialog

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding2.TextFieldInfoBinding
import font.FontLoader
import app.res.ColorIds
import app.resources.FontResources
import app.resources.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import fr.quanevia.design.atoms.buttons.ButtonPrimary
import widget.ActionButton

class ChoiceDialog2(context: Context, cancelable: Boolean) : BottomSheetDialog(context, StyleResources.bottomSheetDialogTheme) {

    /**
     * One choice: the string resource used as its label, which of the three layouts draws it, and
     * a callback given the field text. A true result from the callback closes the dialog, and the
     * default always returns true.
     */
    data class DialogTextField(
        @StringRes val choice: Int,
        val design: ChoiceDesign,
        val onChoiceClick: (String) -> Boolean = { true },
    )

    /**
     * Inflated once per dialog with no parent. populate adds choice views to its root, so that
     * root must be a view group.
     */
    private val binding = TextFieldInfoBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCancelable(cancelable)
    }

    /**
     * Sets the message on the input field. The text-change listener added in populate clears it
     * again on the next edit.
     */
    fun showError(@StringRes messageRes: Int) {
        binding.infoField.setError(messageRes)
    }

    /**
     * A null title or description hides that view instead of leaving old text, while a null hint
     * leaves the current hint unchanged. Each call adds another listener and another full set of
     * choice views, so calling it twice doubles them.
     */
    fun populate(@StringRes titleRes: Int?, @StringRes descriptionRes: Int?, @StringRes hintRes: Int?, choices: List<DialogTextField>) {
        if (titleRes != null) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setText(titleRes)
        } else {
            binding.titleText.visibility = View.GONE
        }
        if (descriptionRes != null) {
            binding.helperText.visibility = View.VISIBLE
            binding.helperText.setText(descriptionRes)
        } else {
            binding.helperText.visibility = View.GONE
        }
        hintRes?.let {
            binding.infoField.hint = binding.root.context.getString(it)
        }

        // Clears the error as soon as the user edits the field.
        binding.infoField.addTextChangedListener {
            // The cast picks which setError overload receives null, so the message is cleared
            // rather than a resource id being passed.
            binding.infoField.setError(null as String?)
        }

        // Choices are added in list order after the existing content. With an empty list nothing
        // is added and show is never reached.
        choices.forEach { choice ->
            binding.root.addView(when (choice.design) {
                ChoiceDesign.PRIMARY -> {
                    ButtonPrimary(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Only the top margin gets a value. The new params start with zero
                            // left, right and bottom, so those stay zero. The 10 dp uses the
                            // system display density: at density 2.0 the top margin is 20 px, and
                            // toInt drops any fraction.
                            setMargins(
                                leftMargin,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    10f,
                                    Resources.getSystem().displayMetrics
                                ).toInt(),
                                rightMargin,
                                bottomMargin
                            )
                        }
                        setText(choice.choice)
                        setOnClickListener {
                            // Reads the field text when the button is clicked. A false return
                            // keeps the sheet open, for example after showError.
                            if (choice.onChoiceClick(binding.infoField.text)) dismiss()
                        }
                    }
                }
                ChoiceDesign.SECONDARY -> {
                    ActionButton(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(
                                leftMargin,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    10f,
                                    Resources.getSystem().displayMetrics
                                ).toInt(),
                                rightMargin,
                                bottomMargin
                            )
                        }
                        setText(choice.choice)
                        setOnClickListener {
                            if (choice.onChoiceClick(binding.infoField.text)) dismiss()
                        }
                    }
                }
                ChoiceDesign.TEXT -> {
                    AppCompatTextView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Text choices get 30 dp on each side, 10 dp on top and none below. At
                            // density 3.0 that is 90, 30, 90 and 0 px.
                            setMargins(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    30f,
                                    Resources.getSystem().displayMetrics
                                ).toInt(),
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    10f,
                                    Resources.getSystem().displayMetrics
                                ).toInt(),
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    30f,
                                    Resources.getSystem().displayMetrics
                                ).toInt(),
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    0f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                        }
                        gravity = Gravity.CENTER_HORIZONTAL
                        // The two button types are not styled here, but the plain text view is:
                        // its colour, 16 sp size and typeface come from app resources.
                        setTextColor(ContextCompat.getColor(context, ColorIds.dialogChoiceText))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        typeface = FontLoader.getFont(context, FontResources.dialogChoiceFont)
                        setText(choice.choice)
                        setOnClickListener {
                            if (choice.onChoiceClick(binding.infoField.text)) dismiss()
                        }
                    }
                }
            })

            // Runs on every pass of the loop, after that choice's view is added.
            show()
        }
    }
}

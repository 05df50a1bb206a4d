/*
 * Shows a bottom sheet with a title, an optional description and a vertical stack of buttons built
 * from Choice entries. Every public show method ends in showDialog: the resource-id variants
 * resolve strings first, and showError supplies a fixed retry, feedback and cancel set. showDialog
 * sets the two text views, creates one view per Choice according to its ChoiceDesign, appends each
 * to the inflated root, and only then calls show. Every choice view dismisses the sheet before
 * running its optional callback.
 */
package app.dialog

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding2.LinearTextPairBinding
import app.res.ColorIds
import app.resources.FontResources
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import font.FontLoader
import fr.quanevia.design.atoms.buttons.ButtonPrimary
import fr.quanevia.utils.FeedbackEmailSender
import widget.ActionButton

/**
 * The second constructor argument is the theme resource handed to BottomSheetDialog. The class is
 * open so subclasses can reuse showDialog.
 */
open class ChoiceDialog(context: Context) : BottomSheetDialog(context, StringResourceIds.resStringC) {

    /**
     * Inflated once with no parent; its root is also the container that showDialog appends the
     * choice views to.
     */
    private val binding = LinearTextPairBinding.inflate(LayoutInflater.from(context))

    init {
        // Content is set at construction, so views added later by showDialog appear without
        // another setContentView call.
        setContentView(binding.root)
    }

    /**
     * Builds a non-cancellable sheet with buttons in the order retry, send feedback, cancel. The
     * feedback button passes reason and this dialog's context to FeedbackEmailSender, and it
     * dismisses the sheet first like the others.
     */
    fun showError(onCancelClick: () -> Unit, onRetryClick: () -> Unit, reason: FeedbackEmailSender.FeedbackReason) {
        showWithTitleResNoDesc(
            ResourceIds.errorTitle,
            listOf(
                Choice(ResourceIds.retry, ChoiceDesign.PRIMARY) { onRetryClick.invoke() },
                Choice(ResourceIds.sendFeedback, ChoiceDesign.SECONDARY) { FeedbackEmailSender.sendFeedbackEmail(context, reason) },
                Choice(ResourceIds.cancel, ChoiceDesign.TEXT) { onCancelClick.invoke() },
            )
        )
    }

    /**
     * Resolves the title, and the description when it is present, from string resources; a null
     * description hides the second text view.
     */
    fun showWithTitleRes(
        @StringRes title: Int,
        @StringRes description: Int?,
        choices: List<Choice>,
        isCancellable: Boolean = false
    ) {
        showDialog(
            context.getString(title),
            description?.let { context.getString(it) },
            choices,
            isCancellable
        )
    }

    fun showWithTitleResNoDesc(
        @StringRes title: Int,
        choices: List<Choice>,
        isCancellable: Boolean = false
    ) {
        showWithTitleRes(title, null, choices, isCancellable)
    }

    /**
     * isCancellable defaults to false, so back presses and outside taps do not close the sheet
     * unless the caller opts in. A null title or description sets the matching view to GONE, which
     * frees its space.
     */
    fun showDialog(
        title: String?,
        description: String?,
        choices: List<Choice>,
        isCancellable: Boolean = false
    ) {
        setCancelable(isCancellable)
        if (title != null) {
            binding.firstText.visibility = View.VISIBLE
            binding.firstText.text = title
        } else {
            binding.firstText.visibility = View.GONE
        }
        if (description != null) {
            binding.secondText.visibility = View.VISIBLE
            binding.secondText.text = description
        } else {
            binding.secondText.visibility = View.GONE
        }

        // Views are appended without clearing the container, so a second call on the same dialog
        // adds another set of buttons after the first. Button order follows the list.
        choices.forEach { choice ->
            val view: View = when (choice.design) {
                ChoiceDesign.PRIMARY -> ButtonPrimary(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The new params start with zero margins, so passing leftMargin,
                        // rightMargin and bottomMargin back keeps them at 0 and only adds a 10dp
                        // top gap. At display density 2.0 that gap is 20 px, truncated by toInt.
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
                    // Dismisses before running the callback, so the sheet is already closing when
                    // the callback runs; a null callback only dismisses.
                    setOnClickListener {
                        dismiss()
                        choice.onChoiceClick?.invoke()
                    }
                }

                ChoiceDesign.SECONDARY -> ActionButton(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Uses the same 10dp top-only spacing as the primary button.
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
                        dismiss()
                        choice.onChoiceClick?.invoke()
                    }
                }

                // Text choices use no button class, so their colour, 16sp size and button font are
                // set by hand here.
                ChoiceDesign.TEXT -> AppCompatTextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Margins are 30dp left and right, 10dp top and 0 bottom; at density 3.0
                        // that is 90, 30, 90 and 0 px.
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
                    setTextColor(ContextCompat.getColor(context, ColorIds.textButton))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    typeface = FontLoader.load(context, FontResources.textButton)

                    setText(choice.choice)
                    setOnClickListener {
                        dismiss()
                        choice.onChoiceClick?.invoke()
                    }
                }
            }
            binding.root.addView(view)
        }

        show()
    }

    /**
     * Describes one button: choice is a string resource id passed to setText, design picks the
     * view type, and onChoiceClick, if not null, runs after dismissal.
     */
    data class Choice(
        @StringRes val choice: Int,
        val design: ChoiceDesign,
        val onChoiceClick: (() -> Unit)? = null,
    )

}

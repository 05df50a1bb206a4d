/*
 * Builds one true/false quiz question from its item: background and text colours, a brand picture,
 * the question text, and one button per proposition created in code. The first tap on any button
 * reveals the explanation and highlights the right answer, also marking the tapped button if it is
 * wrong. It then calls onNext with the proposition id and position after a delay that grows with
 * the explanation's word count. selectedButton holds the right answer's button and is read by
 * every click handler of the current bind.
 */
package me

import android.content.res.Resources
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TextImageListBinding
import app.extensions.loadWithCallbacks
import app.extensions.setMargins2
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.FontResources
import font.FontLoader
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel
import kotlin.math.roundToLong

class PropositionViewHolder(private val binding: TextImageListBinding,

    private val onNext: (Int, Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned only when a proposition is marked as the right answer. If several are marked, the
     * last one built wins.
     */
    private var selectedButton: AppCompatButton? = null

    fun bind(item: AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel.QuizItemUIModel, position: Int) {

        // Buttons are rebuilt on every bind, so those from a recycled row are removed first.
        binding.container.removeAllViews()

        val backgroundColor = item.backgroundColor

        // Color.parseColor throws IllegalArgumentException when the string is not a recognised
        // colour such as #RRGGBB. The same applies to the font colours below.
        binding.root.setBackgroundColor(Color.parseColor(backgroundColor))

        val fontColor = item.propositionFontColor
        val font = Color.parseColor(fontColor)

        // Counts whitespace-separated words after trimming. A null, empty or blank explanation
        // gives 0; for example "Yes it is" gives 3.
        val numberOfWords = item.explanation?.trim()?.takeIf { it.isNotEmpty() }?.split("\\s+".toRegex())?.size ?: 0
        val speed = 0.3
        // Calculate animation duration based on the number of words
        val animationDuration = (numberOfWords * speed * 1000).roundToLong()

        // Set on the first tap so that only one answer is sent per bind.
        var answered = false

        item.propositions.forEach { proposition ->

            val button = AppCompatButton(binding.root.context)
            // Each button spans the full width, with 53dp side margins, 15dp vertical margins and
            // 10dp vertical padding, all converted using the system display metrics.
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            button.layoutParams = layoutParams

            button.setBackgroundResource(DrawableIds.propositionBackground)

            button.backgroundTintList = ContextCompat.getColorStateList(button.context, ColorResources.propositionBackground)

            button.typeface = FontLoader.getFont(button.context, FontResources.propositionFont)
            button.setPadding(
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
            )
            button.setMargins2(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
            )
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)

            button.text = proposition.text

            button.setTextColor(font)
            // The right answer's button is remembered while buttons are built, so that any
            // button's handler can highlight it later.
            if (proposition.isRightAnswer) {
                selectedButton = button
            }

            // Each handler captures its own proposition and button, but the answered flag is
            // shared by all buttons built in this bind.
            button.setOnClickListener { view ->

                if (answered) return@setOnClickListener
                answered = true

                // Shows the explanation, which was set but kept invisible at the end of bind.
                binding.firstText.visibility = View.VISIBLE

                // The right answer is always turned green and enlarged by 5%, whichever button was
                // tapped.
                selectedButton?.backgroundTintList = ContextCompat.getColorStateList(view.context, ColorResources.rightAnswer)
                selectedButton?.animate()?.scaleX(1.05F)?.scaleY(1.05F)?.start()

                // Only a wrong tap also recolours the tapped button, so both the choice and the
                // correct answer are visible.
                if (!proposition.isRightAnswer) {
                    button.backgroundTintList = ContextCompat.getColorStateList(view.context, ColorResources.wrongAnswer)
                }

                // onNext receives the tapped proposition's id and the position given to bind once
                // the reading delay has passed.
                view.postDelayed({
                    onNext(proposition.id, position)
                }, animationDuration)
            }

            binding.container.addView(button)
        }

        val textColor = Color.parseColor(item.fontColor)

        binding.firstIcon.loadWithCallbacks(item.brandPictureUrl)
        binding.secondText.setTextColor(textColor)
        binding.firstText.setTextColor(textColor)
        binding.secondText.text = Html.fromHtml(item.text, 63)
        // INVISIBLE rather than GONE keeps the explanation's space reserved, so the layout does
        // not shift when a tap reveals it.
        binding.firstText.visibility = View.INVISIBLE
        binding.firstText.text = item.explanation
    }

}

package viewholders

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageCountBinding
import fr.quanevia.tools.ralrimex.presentation.survey.model.BabyNameSurveyUIModel
import resources.R

/**
 * One name of the baby-name survey (made by BabyNameSurveyAdapter, from toSurveyUIModel's
 * models): the name in its gender colour, its origins, the star
 * of a name the user added, and a box checked when the name is selected. A tap reports the row.
 */
class BabyNameSurveyViewHolder(
    private val binding: ImageCountBinding,
    private val onClick: (BabyNameSurveyUIModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BabyNameSurveyUIModel) {
        binding.titleText.text = item.name
        binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, item.genderIconRes))
        binding.subtitleText.text = item.origin
        binding.leftIcon.isVisible = item.genderIconTintRes != null
        item.genderIconTintRes?.let { binding.leftIcon.setImageResource(it) }
        binding.rightIcon.setImageResource(
            if (item.selected) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked
        )
        itemView.setOnClickListener { onClick(item) }
    }
}

/*
 * Renders one maternity stage row whose look and tap action depend on the item's variant. bind
 * switches over MaternityStageItem. Loading shows an empty-state emoji and text, StageRelative
 * shows a relative's icon, an optional picture and a pregnancy or age subtitle, and StageTrying
 * shows a pregnancy prompt. Any other variant hides the row. Each shown branch sets its own click
 * listener, which reports to MaternityStageListener and passes the item's entities for relative
 * and trying rows.
 */
package app.ui.viewholders

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ConstraintTextBinding
import app.extensions.IconRelative
import app.extensions.loadImageWithTag
import app.extensions.setRelativeIcon
import app.extensions.getPluralString
import app.resources.R
import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.post.presentation.create.model.MaternityStageItem
import fr.quanevia.utils.DateUtils

class MaternityStageViewHolder(
    private val binding: ConstraintTextBinding,
    private val listener: MaternityStageListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Callbacks for the three clickable variants; the entity list passed may be null when the item
     * carries none.
     */
    interface MaternityStageListener {
        fun onPregnancyClicked(stages: List<MaternityStageEntity>?)
        fun onRelativeClicked(stages: List<MaternityStageEntity>?)
        fun onEmptyClicked()
    }

    private fun onRelativeItemClicked(item: MaternityStageItem, view: View) {
        // The cast holds only because bind attaches this handler solely to StageRelative items;
        // any other item here would throw ClassCastException.
        listener.onRelativeClicked((item as MaternityStageItem.StageRelative).entities)
    }

    private fun onPregnancyItemClicked(item: MaternityStageItem, view: View) {
        // Relies on bind attaching this handler only to StageTrying items, otherwise the cast
        // throws.
        listener.onPregnancyClicked((item as MaternityStageItem.StageTrying).entities)
    }

    private fun onEmptyItemClicked(view: View) {
        listener.onEmptyClicked()
    }

    fun bind(item: MaternityStageItem) {
        when (item) {
            MaternityStageItem.Loading -> {
                // The click listener is set again on every bind because a recycled view would
                // otherwise keep the previous item's action.
                binding.root.setOnClickListener(::onEmptyItemClicked)
                binding.itemMaternityStageEmoji.text = "🙈"
                binding.subtitleText.setText(R.string.empty_maternity)
                binding.itemMaternityStageEmoji.isVisible = true
                binding.itemMaternityStagePicture.isVisible = false
                // Shows the row again, since the else branch may have hidden this recycled view.
                binding.root.isVisible = true
            }
            is MaternityStageItem.StageRelative -> {
                binding.root.setOnClickListener { onRelativeItemClicked(item, it) }
                // Stays empty; it serves only as the fallback when the age description is null.
                var subTitle = ""
                // A missing kind, birthdate or gender becomes an empty string or 0L before the
                // icon is built.
                binding.itemMaternityStageEmoji.setRelativeIcon(
                    IconRelative(
                        item.kind.orEmpty(),
                        item.birthdate ?: 0L,
                        item.gender.orEmpty()
                    )
                )
                binding.itemMaternityStageEmoji.isVisible = true

                if (item.picture != null) {
                    binding.itemMaternityStagePicture.isVisible = true
                    // Picture size is 30 dp converted to pixels, for example 90 px at density 3.
                    binding.itemMaternityStagePicture.loadImageWithTag(
                        item.picture,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            30f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                } else {
                    binding.itemMaternityStagePicture.isVisible = false
                }

                if (item.isPregnant) {
                    // Takes the first pregnancy entity measured in completed weeks and reads its
                    // value as a nullable Int; a non-Int value would make this cast throw.
                    val periodPregnant = item.entities?.firstOrNull {
                        it is MaternityStageEntity.MaternityStagePregnancyEntity &&
                            it.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                    }?.value as Int?

                    // Only reported when there are entities to search
                    if (periodPregnant == null && item.entities != null) {
                        CrashReporter.recordException(
                            Exception(
                                "maternity stage period not found : " +
                                    MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS.name
                            )
                        )
                    }

                    val pregnant = binding.root.context.resources.getString(R.string.pregnant)
                    val period =
                        if (periodPregnant != null) {
                            // The week count picks the plural form, for example 12 selects the
                            // many-weeks wording for 12.
                            binding.root.resources.getPluralString(R.plurals.weeks, periodPregnant)
                        } else {
                            ""
                        }
                    // When no week count was found, period is empty, so the text is the pregnant
                    // label followed by a comma and a space.
                    binding.subtitleText.text = "$pregnant, $period"
                } else if (item.hasAge) {
                    // Reached only when the item is not pregnant; when neither flag is set, this
                    // branch leaves subtitleText unassigned.
                    val name = item.name
                    val age = DateUtils.getAgeDescription(
                        binding.root.context,
                        item.hasAge,
                        item.birthdate
                    )
                    // A null age description falls back to the empty subTitle, leaving the name
                    // followed by a comma and a space.
                    binding.subtitleText.text = "$name, ${(age ?: subTitle)}"
                }

                binding.root.isVisible = true
            }
            is MaternityStageItem.StageTrying -> {
                // Captures this item in the lambda so the tap reports its own entities.
                binding.root.setOnClickListener { onPregnancyItemClicked(item, it) }
                binding.itemMaternityStageEmoji.text = "🤞"
                binding.subtitleText.setText(R.string.about_pregnancy)
                binding.itemMaternityStageEmoji.isVisible = true
                binding.itemMaternityStagePicture.isVisible = false
                binding.root.isVisible = true
            }
            else -> binding.root.isVisible = false
        }
    }
}

/*
 * Shows a bottom sheet with one food's details. The companion showDialog passes the food in as a
 * parcelable argument, and onViewCreated reads it back. The view step fills in name and category
 * and tints the risk indicators so that only the food's level stands out. It shows advice and risk
 * info only when they are present. Tapping the risk info opens a feed topic found through a table
 * chosen by locale, or a search when no topic comes back. The view binding lives from onCreateView
 * until onDestroy.
 */
package fr.quanevia.tools.talvolin.presentation.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.binding2.TagListItemBinding
import app.extensions.showDialog
import app.resources.ColorResources
import resources.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.analytics.trackers.TalvoLinTapFoodRiskTracker
import fr.quanevia.common.model.isFrench
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.search.presentation.SearchActivity
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity
import java.util.Locale
import uuid.UuidTable

class FoodDetailBottomDialog : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy, and always read through the non-null binding
     * getter below.
     */
    private var _binding: TagListItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set in onCreate so it applies before the dialog itself is built.
        val style = StyleResources.bottomSheetDialogTheme
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = TagListItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing, the sheet closes at once instead of filling an empty view.
        val food = requireArguments().getParcelable<TalvoLinEntity>(FOOD_KEY)
        if(food == null) {
            dismiss()
            return
        }

        binding.bodyText.text = food.name
        binding.titleText.text = food.category

        // Only the food's own risk level is highlighted, the other levels are greyed out
        val riskColor = ColorStateList.valueOf(ContextCompat.getColor(view.context, ColorResources.riskInactive))
        // Each branch clears the tint on one icon and colours one text with its level colour. For
        // example, OK_BUT leaves checkIcon untinted and paints dateText with riskOkBut, while
        // UNKNOWN greys everything.
        when(food.risk) {
            TalvoLinEntity.RiskLevel.OK -> {
                binding.trailingIcon.imageTintList = null
                binding.checkIcon.imageTintList = riskColor
                binding.leadingIcon.imageTintList = riskColor
                binding.countText.setTextColor(ContextCompat.getColor(view.context, ColorResources.riskOk))
                binding.dateText.setTextColor(riskColor)
                binding.labelText.setTextColor(riskColor)
            }
            TalvoLinEntity.RiskLevel.OK_BUT -> {
                binding.trailingIcon.imageTintList = riskColor
                binding.checkIcon.imageTintList = null
                binding.leadingIcon.imageTintList = riskColor
                binding.countText.setTextColor(riskColor)
                binding.dateText.setTextColor(ContextCompat.getColor(view.context, ColorResources.riskOkBut))
                binding.labelText.setTextColor(riskColor)
            }
            TalvoLinEntity.RiskLevel.NOT_OK -> {
                binding.trailingIcon.imageTintList = riskColor
                binding.checkIcon.imageTintList = riskColor
                binding.leadingIcon.imageTintList = null
                binding.countText.setTextColor(riskColor)
                binding.dateText.setTextColor(riskColor)
                binding.labelText.setTextColor(ContextCompat.getColor(view.context, ColorResources.riskNotOk))
            }
            TalvoLinEntity.RiskLevel.UNKNOWN -> {
                binding.trailingIcon.imageTintList = riskColor
                binding.checkIcon.imageTintList = riskColor
                binding.leadingIcon.imageTintList = riskColor
                binding.countText.setTextColor(riskColor)
                binding.dateText.setTextColor(riskColor)
                binding.labelText.setTextColor(riskColor)
            }
        }

        // Null and empty advice both hide the subtitle.
        if(!food.advice.isNullOrEmpty()) {
            binding.subtitleText.isVisible = true
            binding.subtitleText.text = food.advice
        } else {
            binding.subtitleText.isVisible = false
        }

        if(!food.riskInfo.isNullOrEmpty()) {
            binding.tagButton.isVisible = true
            binding.tagButton.text = food.riskInfo
            // The listener passes this dialog so that onRiskClick can reach its hosting activity.
            binding.tagButton.setOnClickListener { onRiskClick(food, this, it) }
        } else {
            binding.tagButton.isVisible = false
        }
    }

    private fun onRiskClick(
            talvoLinEntity: TalvoLinEntity,
            dialog: FoodDetailBottomDialog,
            view: View
    ) {
        // A null riskInfo reaches the tracker as an empty string.
        TalvoLinTapFoodRiskTracker(talvoLinEntity.riskInfo.orEmpty())
        // With no attached activity the tap does nothing. If the chain yields null, for example
        // when riskId is null or getRiskName finds no entry, the elvis runs a search on riskInfo
        // instead. Otherwise the topic opens with the source food_details.
        dialog.activity?.let { activity ->
            talvoLinEntity.riskId
                ?.let { getRiskName(it) }
                ?.let {
                    FeedTopicActivity.startWithId(
                        activity,
                        it,
                        "food_details",
                        null,
                    )
                }
                ?: SearchActivity
                    .start(activity, talvoLinEntity.riskInfo)
        }
    }

    /**
     * Picks primaryUuids for a French default locale and secondaryUuids for any other, then looks
     * up riskId in that table.
     */
    private fun getRiskName(riskId: Int?): String? {
        Locale
            .getDefault()
            .let { locale ->
                val tags = if (locale.isFrench)
                    UuidTable.INSTANCE.primaryUuids
                else
                    UuidTable.INSTANCE.secondaryUuids

                // This return is non-local, so it leaves getRiskName directly from inside the
                // inline let.
                return tags[riskId]
            }
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    private val binding
        get() = _binding!!

    companion object {
        private const val FOOD_KEY = "foodKey"

        fun showDialog(
                fragmentManager: FragmentManager,
                talvoLinEntity: TalvoLinEntity
        ): FoodDetailBottomDialog {
            val dialog = FoodDetailBottomDialog()
            val bundle = Bundle()
            // Stored under the same key that onViewCreated reads. The class name serves as the
            // fragment tag.
            bundle.putParcelable(FOOD_KEY, talvoLinEntity)
            dialog.arguments = bundle
            dialog.showDialog(fragmentManager, FoodDetailBottomDialog::class.java.name)
            return dialog
        }
    }
}

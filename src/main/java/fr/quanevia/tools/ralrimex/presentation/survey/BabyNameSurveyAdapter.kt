/*
 * Shows the survey name options in a RecyclerView and diffs each submitted list, so only rows that
 * changed are rebound. Row taps go to a listener supplied by the host.
 */
package fr.quanevia.tools.ralrimex.presentation.survey

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.ImageCountBinding
import fr.quanevia.tools.ralrimex.presentation.survey.model.BabyNameSurveyUIModel
import viewholders.BabyNameSurveyViewHolder

class BabyNameSurveyAdapter(
    private val listener: BabyNameSurveyListener,
) : ListAdapter<BabyNameSurveyUIModel, BabyNameSurveyViewHolder>(
    object : DiffUtil.ItemCallback<BabyNameSurveyUIModel>() {
        /**
         * Rows are matched by id, so a model whose selection changes keeps its row and is rebound
         * instead of being removed and inserted again.
         */
        override fun areItemsTheSame(
            oldItem: BabyNameSurveyUIModel,
            newItem: BabyNameSurveyUIModel,
        ) = oldItem.id == newItem.id

        /**
         * Compares with the model's equals, so the row rebinds whenever equals reports a
         * difference.
         */
        override fun areContentsTheSame(
            oldItem: BabyNameSurveyUIModel,
            newItem: BabyNameSurveyUIModel,
        ) = oldItem == newItem
    },
) {
    interface BabyNameSurveyListener {
        fun onItemClicked(babyNameSurveyUIModel: BabyNameSurveyUIModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabyNameSurveyViewHolder {
        val binding = ImageCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder gets the listener's method reference as its callback, so taps reach the host
        // through the holder.
        return BabyNameSurveyViewHolder(binding, listener::onItemClicked)
    }

    override fun onBindViewHolder(holder: BabyNameSurveyViewHolder, position: Int) {
        // Reads from currentList, the list most recently committed through submitList.
        holder.bind(currentList[position])
    }
}

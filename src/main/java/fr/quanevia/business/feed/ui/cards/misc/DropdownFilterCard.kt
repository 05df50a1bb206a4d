/*
 * Shows a three-entry spinner that filters a user's feed between all content, answers and
 * questions, and reports each choice to the feed listener as a FeedMode. onBind sets the labels,
 * installs the selection listener and then restores the item's current filter as the selected
 * entry.
 */
package fr.quanevia.business.feed.ui.cards.misc

import android.view.LayoutInflater
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.jaredrummler.materialspinner.MaterialSpinner

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.DropdownFilterItem
import fr.quanevia.utils.SessionUtils

class DropdownFilterCard(parent: ViewGroup, listener: Feed.ActionListener) : fr.quanevia.business.feed.ui.cards.Card(LayoutInflater.from(parent.context).inflate(R.layout.card_dropdown_filter, parent, false), listener) {
    @BindView(R.id.spinner) internal lateinit var spinner: MaterialSpinner

    override fun onBind(mode: CardMode) {
        // The labels use "my" wording when the item's author is the signed-in user and
        // third-person wording otherwise. Only the text differs, and the three positions stay the
        // same.
        if (this.item.authorId == SessionUtils.getUid()) {
            spinner.setItems(itemView.context.getString(R.string.interactions_all_content),
                    itemView.context.getString(R.string.feed_filter_my_answers),
                    itemView.context.getString(R.string.feed_filter_my_questions))
        } else {
            spinner.setItems(itemView.context.getString(R.string.interactions_all_content),
                    itemView.context.getString(R.string.feed_filter_her_answers),
                    itemView.context.getString(R.string.feed_filter_her_questions))
        }
        // The indexes must follow the setItems order above: 0 (all content) maps to INTERACTIONS,
        // 1 (answers) to ANSWERS and 2 (questions) to QUESTIONS.
        spinner.setOnItemSelectedListener(MaterialSpinner.OnItemSelectedListener<Any> { spinner, index, _, _ ->
            when (index) {
                0 -> listener.onFeedModeSelected(FeedMode.INTERACTIONS)
                1 -> listener.onFeedModeSelected(FeedMode.ANSWERS)
                2 -> listener.onFeedModeSelected(FeedMode.QUESTIONS)
            }
        })

        // The item must be a DropdownFilterItem or the cast throws. Any filter other than ANSWERS
        // or QUESTIONS selects index 0.
        val filterItem = this.item as DropdownFilterItem
        when (filterItem.filter) {
            FeedMode.ANSWERS -> spinner.setSelectedIndex(1)
            FeedMode.QUESTIONS -> spinner.setSelectedIndex(2)
            else -> spinner.setSelectedIndex(0)
        }
    }

    init {
        ButterKnife.bind(this, itemView)
    }
}

/*
 * Bottom sheet that lets the user choose the filter for the recommended feed: for me, live or
 * unanswered. It shares the activity-scoped NavigationViewModel and observes that model's current
 * filter to highlight the matching row. Tapping a row writes the new option to the same model and
 * dismisses the sheet, so the model is the only way the choice leaves this fragment.
 */
package fr.quanevia.business.feed.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.quanevia.R
import fr.quanevia.analytics.trackers.SelectLiveFeedTracker
import fr.quanevia.analytics.trackers.SelectUnansweredFeedTracker
import fr.quanevia.business.root.ui.NavigationViewModel
import fr.quanevia.business.root.ui.NavigationViewModel.FilterOptions

class FilterRecommendedFeedFragment() : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment styles must be set before the dialog is created, which is why this runs
        // in onCreate rather than in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FilterBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter_recommended_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity rather than this fragment, so the chosen option outlives the
        // sheet's dismissal and is shared with anything else that gets the model from the same
        // activity.
        val model = ViewModelProvider(requireActivity()).get(NavigationViewModel::class.java)
        // Observed with the view lifecycle owner so updates stop once the view is destroyed; each
        // emission first greys all three titles, then turns exactly one of them to the primary
        // colour.
        model.recommendedFeedFilter().observe(getViewLifecycleOwner(), Observer { option ->
            requireView().findViewById<TextView>(R.id.filter_recommended_feed_for_me_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
            requireView().findViewById<TextView>(R.id.filter_recommended_feed_live_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
            requireView().findViewById<TextView>(R.id.filter_recommended_feed_unanswered_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
            // Any value other than LIVE or UNANSWERED, including RECOMMENDED, highlights the for
            // me row.
            when(option) {
                FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_LIVE -> requireView().findViewById<TextView>(R.id.filter_recommended_feed_live_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))
                FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_UNANSWERED -> requireView().findViewById<TextView>(R.id.filter_recommended_feed_unanswered_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))
                else -> requireView().findViewById<TextView>(R.id.filter_recommended_feed_for_me_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))
            }
        })

        // Each row sets its option and then closes the sheet; the highlight is changed only by the
        // observer above, never here.
        requireView().findViewById<LinearLayout>(R.id.filter_recommended_feed_for_me).setOnClickListener {
            model.filterRecommendedFeed(FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_RECOMMENDED)
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.filter_recommended_feed_live).setOnClickListener {
            model.filterRecommendedFeed(FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_LIVE)
            // Only the live and unanswered rows construct a tracker; the for me row does not, and
            // the tracker object is not kept.
            SelectLiveFeedTracker()
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.filter_recommended_feed_unanswered).setOnClickListener {
            model.filterRecommendedFeed(FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_UNANSWERED)
            SelectUnansweredFeedTracker()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

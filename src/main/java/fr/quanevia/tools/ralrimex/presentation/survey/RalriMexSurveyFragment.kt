/*
 * Screen for choosing baby names for a survey, with a list of selectable names, a header back
 * button, and a footer button that opens post creation with the chosen names. Row taps go to the
 * view model's toggleSelection. The view model's state is collected while the fragment is at least
 * STARTED, and it fills the adapter and enables or disables the footer button. The referrer given
 * to newInstance is stored in arguments and read back when the survey is created.
 */
package fr.quanevia.tools.ralrimex.presentation.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerFooterBinding
import extensions.collector
import fr.quanevia.analytics.trackers.CreateRalriMexSurveyTracker
import fr.quanevia.design.atoms.buttons.FooterButtonFade
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.tools.ralrimex.presentation.survey.model.BabyNameSurveyUIModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

class RalriMexSurveyFragment : Fragment() {

    private var _binding: RecyclerFooterBinding? = null
    /**
     * Valid only between onCreateView and onDestroy, and throws outside that window.
     */
    private val binding
        get() = _binding!!

    private val babyNameList: RecyclerView
        get() = binding.list

    private val createButton: FooterButtonFade
        get() = binding.footerButton

    private val viewModel: BabyNameSurveyViewModel by viewModel()
    /**
     * The adapter is built when the fragment is constructed, while the lazily resolved viewModel
     * is first touched only on a tap.
     */
    private val adapter = BabyNameSurveyAdapter(object : BabyNameSurveyAdapter.BabyNameSurveyListener {
        override fun onItemClicked(babyNameSurveyUIModel: BabyNameSurveyUIModel) {
            viewModel.toggleSelection(babyNameSurveyUIModel)
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerFooterBinding.inflate(inflater, container, false)
        // The views are wired and observation is started on each view creation, before the root is
        // returned.
        bindViews()
        observeViewModel()
        return binding.root
    }

    private fun bindViews() {
        with(babyNameList) {
            setAdapter(this@RalriMexSurveyFragment.adapter)
        }

        with(binding.header) {
            setOnBackClickListener(::onBackClicked)
        }

        with(createButton) {
            setText(R.string.ralrimex_survey_create)
            setOnClickListener(::onCreateSurveyClicked)
        }
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    private fun onCreateSurveyClicked(v: View) {
        // Missing arguments and a missing key both give an empty referrer.
        val referrer = arguments?.getString(REFERRER_EXTRA, "") ?: ""
        // The tracker is built with the referrer before navigation starts.
        CreateRalriMexSurveyTracker(referrer)
        CreatePostActivity.startWithSurvey(
            activity = requireActivity(),
            message = getString(R.string.ralrimex_survey_question),
            surveyList = viewModel.selectedNames,
            tracker = "ralrimex",
        )
    }

    private fun observeViewModel() {
        // Updates stop whenever the fragment drops below STARTED and resume when it returns.
        viewModel.state.collector(this@RalriMexSurveyFragment, Lifecycle.State.STARTED) {
            adapter.submitList(it.list)
            // The footer button's enabled state follows showCta.
            createButton.setEnabled(it.showCta)
        }
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    companion object {

        /**
         * Key written by newInstance and read by onCreateSurveyClicked.
         */
        private const val REFERRER_EXTRA = "From"

        fun newInstance(from: String): RalriMexSurveyFragment {
            return RalriMexSurveyFragment().apply {
                arguments = Bundle().apply {
                    putString(REFERRER_EXTRA, from)
                }
            }
        }
    }
}

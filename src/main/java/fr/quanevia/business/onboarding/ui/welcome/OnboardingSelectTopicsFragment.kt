/*
 * Shows the onboarding screen where the user picks topics in a tag view. The topics are loaded
 * from the backend, and each toggle is mirrored into the activity-scoped TopicsViewModel and into
 * a background select or unselect job. onViewCreated styles the tag view, watches the selected
 * topics to enable the continue button, and then calls getTopics. On success the request fills the
 * tags and seeds the view model; on failure the continue button becomes a retry button. Both
 * callbacks do nothing if the view is already gone.
 */
package fr.quanevia.business.onboarding.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.greenfrvr.hashtagview.HashtagView

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.rgpd.WelcomeActivity
import fr.quanevia.dao.TopicsViewModel
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Topic
import fr.quanevia.ws.backend.services.topics.GetOnboardingTopicsRequest
import fr.quanevia.ws.backend.services.topics.SelectTopicJob
import fr.quanevia.ws.backend.services.topics.UnselectTopicJob

import io.github.inflationx.calligraphy3.TypefaceUtils
import io.reactivex.functions.Consumer


/**
 * Each access runs findViewById on the receiver, so every use does a fresh lookup rather than
 * reading a cached reference.
 */
private val View.fragment_onboarding_select_topics_topics: HashtagView get() = findViewById(R.id.fragment_onboarding_select_topics_topics)
private val View.fragment_onboarding_select_topics_validate: View get() = findViewById(R.id.fragment_onboarding_select_topics_validate)
private val View.fragment_onboarding_select_topics_loading: View get() = findViewById(R.id.fragment_onboarding_select_topics_loading)

class OnboardingSelectTopicsFragment : AbstractFragment<BaseActivity>() {

    companion object {
        fun newInstance(): OnboardingSelectTopicsFragment {
            return OnboardingSelectTopicsFragment()
        }
    }

    private lateinit var topicsViewModel: TopicsViewModel

    // One request object per fragment, reused on each retry after reset.
    private val request: GetOnboardingTopicsRequest = GetOnboardingTopicsRequest()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_select_topics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val typeface = TypefaceUtils.load(requireContext().assets, "fonts/Nunito/Nunito-ExtraBold.ttf")
        requireView().fragment_onboarding_select_topics_topics.setTypeface(typeface)

        requireView().fragment_onboarding_select_topics_topics.setItemTextColorStateListRes(R.color.selector_topic_text_color)

        // Scoped to the activity, so the selection outlives this fragment's view and is shared
        // with other fragments of the same activity.
        topicsViewModel = ViewModelProvider(requireActivity()).get(TopicsViewModel::class.java)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. For example, two
        // selected topics give the grey button and three give the red one, which calls
        // WelcomeActivity, so the host must be a WelcomeActivity for the cast to succeed.
        topicsViewModel.selectedTopics().observe(viewLifecycleOwner, Observer {
            // At least three topics must be selected before the user can continue
            if (it.size < 3) {
                requireView().fragment_onboarding_select_topics_validate.setBackgroundResource(R.drawable.rounded_grey_24dp)
                // The empty listener replaces any earlier one, so taps do nothing below the
                // threshold.
                requireView().fragment_onboarding_select_topics_validate.setOnClickListener {}
            } else {
                requireView().fragment_onboarding_select_topics_validate.setBackgroundResource(R.drawable.rounded_red_button_180dp)
                requireView().fragment_onboarding_select_topics_validate.setOnClickListener{
                    (requireActivity() as WelcomeActivity).onTopicsSelected()
                }
            }
        })

        getTopics()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getTopics() {
        // Reset lets the same request object be called again when the user retries.
        request.reset()
        request.call(
            Consumer {
                // The response can arrive after the view is destroyed, and requireView would then
                // throw.
                if (view == null) return@Consumer
                requireView().fragment_onboarding_select_topics_loading.visibility = View.GONE
                // Seeds the view model with topics the server already marks as selected, which
                // also triggers the button observer.
                topicsViewModel.selectedTopics(it.topics.filter { it.isSelected }.toCollection(arrayListOf()))
                requireView().fragment_onboarding_select_topics_topics.setData(it.topics,
                    { it.name!! }, { it.isSelected })
                // Clears earlier listeners so a reload does not stack duplicate callbacks for each
                // tag toggle.
                requireView().fragment_onboarding_select_topics_topics.removeListeners()
                requireView().fragment_onboarding_select_topics_topics.addOnTagSelectListener(object : HashtagView.TagsSelectListener {
                    override fun onItemSelected(item: Any?, selected: Boolean) {
                        if (selected) {
                            // Local state is updated at once, and the backend change is queued as
                            // a job tagged "onboarding".
                            topicsViewModel.selectTopic(item as Topic)
                            JobMgr.getMgr().addJobInBackground(SelectTopicJob(item as Topic, "onboarding"))
                        } else {
                            topicsViewModel.unselectTopic(item as Topic)
                            JobMgr.getMgr().addJobInBackground(UnselectTopicJob(item as Topic, "onboarding"))
                        }
                    }
                })
            },
            Consumer {
                if (view == null) return@Consumer
                requireView().fragment_onboarding_select_topics_loading.visibility = View.GONE
                // The error is shown, and a tap on the button loads the topics again.
                Toast.makeText(requireContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show()
                // On failure, the button retries the load instead of continuing, until the
                // observer sets a new listener.
                requireView().fragment_onboarding_select_topics_validate.setOnClickListener {
                    // Shows the loader again before the new request, because both callbacks hide
                    // it.
                    requireView().fragment_onboarding_select_topics_loading.visibility = View.VISIBLE
                    getTopics()
                }
            }
        )
    }

}

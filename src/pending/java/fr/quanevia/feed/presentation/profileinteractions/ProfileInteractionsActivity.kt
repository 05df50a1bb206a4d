/*
 * Shows a profile's answers, questions or interactions in one feed, switching between them as the
 * feed view reports mode changes. The view model is built from the user id extra, which is empty
 * when absent, and from an optional origin extra. onCreate inflates the binding, sets up views and
 * then starts collecting view model state, so the binding exists before any state arrives.
 */
package fr.quanevia.feed.presentation.profileinteractions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import databinding.ActivityProfileInteractionsBinding
import extensions.repeatOnLifecycle
import feedmodel.FeedAction
import fr.quanevia.feed.presentation.common.view.FeedView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import profileinteractions.ProfileInteractionsViewModel

class ProfileInteractionsActivity : AppCompatActivity(), FeedView.FeedListener2 {

    companion object

    /**
     * Lazily created on first access, which happens in setupViews when the feed view is set up.
     */
    private val viewModel by viewModel<ProfileInteractionsViewModel> {
        val userId = intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")
        parametersOf(ProfileInteractionsViewModel.Params(userId.orEmpty(), intent.getStringExtra("from")))
    }

    private lateinit var binding: ActivityProfileInteractionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileInteractionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        initViewModel()
    }

    override fun onPause() = binding.feedView.pause()
        .also { super.onPause() }

    override fun onResume() = super.onResume()
        .also { binding.feedView.resume() }

    override fun onLoadingStarted() = viewModel.setLoading(true)

    override fun onLoadingStopped() = viewModel.setLoading(false)

    /**
     * Each known mode sets both the view model filter and the feed view's origin label; other
     * modes change neither.
     */
    override fun onModeChanged(mode: FeedAction) {
        when (mode) {
            FeedAction.ANSWERS -> {
                viewModel.setFilter(ProfileInteractionsViewModel.Filter.Answers)
                binding.feedView.setFrom("answers")
            }
            FeedAction.QUESTIONS -> {
                viewModel.setFilter(ProfileInteractionsViewModel.Filter.Questions)
                binding.feedView.setFrom("questions")
            }
            FeedAction.INTERACTIONS -> {
                viewModel.setFilter(ProfileInteractionsViewModel.Filter.Interactions)
                binding.feedView.setFrom("interactions")
            }
            else -> { /* no-op */ }
        }
        // Runs for every mode, including ignored ones, so the loading flag is cleared after any
        // switch.
        viewModel.setLoading(false)
    }

    fun setupViews() {
        binding.backButton.setOnClickListener { finish() }
        binding.feedView.setup(this, viewModel, this, "profile")
    }

    fun initViewModel() {
        // Collection runs only while the activity is at least started; of all states, only Title
        // updates the screen, by setting the title text.
        viewModel.uiState.repeatOnLifecycle(this, Lifecycle.State.STARTED) {
            when (it) {
                is ProfileInteractionsViewModel.State.Title -> {
                    binding.titleView.setText(it.text)
                }
                else -> { /* no-op */ }
            }
        }
    }
}

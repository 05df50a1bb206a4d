package fr.quanevia.feed.presentation.maternitystatus.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import databinding.FeedByMsBinding
import feedoptions.FeedSort
import filter.FilterDialog
import fr.quanevia.R
import fr.quanevia.analytics.trackers.CreatePostClickTracker
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.feed.presentation.common.view.FeedView
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timeline.MaternityStatusTimeline
import timeline.TimelineStep
import utils.StatusBarUtils
import viewmodel.FeedByMsViewModel
import widget.TimelineButton
import kotlin.math.abs
import kotlin.math.max

class BridaTraActivity : AppCompatActivity(), FeedView.FeedListener2 {
    companion object Launcher {
        /**
         * Stages, origin and tap origin are only attached together: when stages is null, from and
         * fromTap are dropped as well, and the view model receives nulls for all three.
         */
        fun start(context: Context, stages: List<MaternityStageEntity>?, from: String?, fromTap: String?) {
            val intent = Intent(context, BridaTraActivity::class.java)
            if (stages != null) {
                intent.putExtra("Stages", stages.toTypedArray())
                intent.putExtra("from", from)
                intent.putExtra("from tap", fromTap)
            }
            context.startActivity(intent)
        }
    }

    private enum class ButtonPosition {
        START,
        MIDDLE,
        END
    }

    private lateinit var binding: FeedByMsBinding // UI bindings from layout.

    // ViewModel from Koin, built with the stages and origin passed in the intent.
    private val viewModel: FeedByMsViewModel by viewModel {
        // The view model is built lazily from the launching intent. A missing "Stages" extra
        // becomes a null list, not an empty one.
        parametersOf(
            FeedByMsViewModel.ViewModelParams(
                intent.getParcelableArrayExtra("Stages")?.map { it as MaternityStageEntity },
                intent.getStringExtra("from"),
                intent.getStringExtra("from tap")
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Status bar colour and icon appearance.
        this.window?.let {
            StatusBarUtils.applyStatusBarColor(
                it,
                R.color.color_core_background_simple,
                !StatusBarUtils.isNightMode(this)
            )
        }

        // Bind layout and set the content view.
        binding = FeedByMsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observe ViewModel state and set up UI listeners.
        observeViewModel()
        setupListeners()
    }

    override fun onFilterOn() {
        viewModel.setFilterEnabled(true)
    }

    override fun onFilterOff() {
        viewModel.setFilterEnabled(false)
    }

    override fun scrollToItem(pos: Int, smooth: Boolean) {
        binding.createPost.onFeedScrolled(pos, smooth)
    }

    override fun onSortChanged(sort: FeedSort) {
        viewModel.setSort(sort)
    }

    override fun onResume() {
        super.onResume()
        binding.feed.resume()
        binding.createPost.bind(viewModel.getCreatePostModel())
    }

    override fun onPause() {
        // The feed is paused before the activity's own pause handling.
        binding.feed.pause()

        super.onPause()
    }

    /**
     * Sets up UI event listeners for navigation, actions, and filters.
     */
    private fun setupListeners() {
        binding.feed.setup(
            this,
            viewModel,
            this,
            "feed_by_ms"
        )
        binding.back.setOnClickListener(::onBackClicked)
        binding.createPost.setOnClickListener(::onCreatePostClicked)
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged))
        binding.maternityStatusFilter.setOnClickListener(::onFilterClicked)
    }

    /**
     * Handles back navigation when the back arrow is clicked.
     * @param view The clicked view.
     */
    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Launches post creation when the create post field is clicked.
     * @param view The clicked view.
     */
    private fun onCreatePostClicked(view: View) {
        CreatePostClickTracker("feed_by_ms", binding.createPost.text.toString())
        CreatePostActivity.start(this, "feed_by_ms")
    }

    /**
     * Animates the image scale as the app bar is collapsed or expanded.
     * @param appBarLayout AppBarLayout instance.
     * @param verticalOffset Scroll offset.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Fraction of the app bar that is collapsed. For example, an offset of -150 with a scroll
        // range of 300 gives 0.5, so the image scale is 0.5.
        val percentage = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        binding.maternityStatusImage.run {
            // The image never shrinks below 30% of its size, even when the bar is fully collapsed
            // (percentage 1).
            scaleX = max(0.3F, 1 - percentage)
            scaleY = max(0.3F, 1 - percentage)
        }
    }

    /**
     * Opens the filter dialog and applies the chosen filter.
     * @param view The clicked view.
     */
    private fun onFilterClicked(view: View) {
        FilterDialog.show(
            this,
            viewModel.getFilter()
        ) { filter ->
            viewModel.applyFilter(filter)
        }
    }

    /**
     * Observes the ViewModel state while started and renders the timeline.
     */
    private fun observeViewModel() {
        val feedFilterFlow = viewModel.getState()

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so the timeline is
            // redrawn with the latest state when the screen returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                feedFilterFlow.collect { state ->
                    renderTimeline(state.timeline, state.selectedStep)
                }
            }
        }
    }

    /**
     * Renders the entire timeline for the given stage and selected step.
     * @param stage Timeline of the current maternity stage
     * @param maternityStatuses The currently selected timeline step
     */
    private fun renderTimeline(stage: MaternityStatusTimeline, maternityStatuses: TimelineStep) {
        // Every state emission rebuilds the timeline from scratch, so the old buttons must be
        // cleared first or they would pile up.
        binding.maternityStatusTimeline.removeAllViews()
        binding.maternityStatusFilter.visibility = if (stage.type == MaternityStatusTimeline.MaternityStatusType.PREGNANT) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Button order is fixed: the previous-stage button first, then the steps, then the
        // next-stage button last.
        stage.previous?.let { binding.maternityStatusTimeline.addView(createStepButton(it, ButtonPosition.START)) }
        for (s in stage.steps) {
            val isSelected =
                s.title == maternityStatuses.title

            if (isSelected) {
                binding.maternityStatusImage.setImageResource(s.image)
                // The tag records which image resource is showing, so a later selection can skip
                // the fade when the image does not change.
                binding.maternityStatusImage.tag = s.image
            }
            binding.maternityStatusTimeline.addView(
                buildTimelineButton(
                    stage.type,
                    s.title,
                    isSelected,
                    ButtonPosition.MIDDLE
                ) {
                    onStepSelected(s, it)
                }
            )
        }
        // Posted so the scroll runs after layout, once the button widths and positions are known.
        // This also means it runs after the next-stage button below has been added.
        binding.maternityStatusTimeline.post { scrollToCurrentStep() }
        stage.next?.let { binding.maternityStatusTimeline.addView(createStepButton(it, ButtonPosition.END)) }
    }

    /**
     * Handles step selection in the timeline and animates image and scroll.
     * @param step The selected timeline step
     * @param view The clicked view
     */
    private fun onStepSelected(step: TimelineStep, view: View) {
        // Clicking the step that is already selected does nothing, so the view model is not asked
        // to select it again.
        if (!view.isSelected) {
            viewModel.selectStep(step)
            // Exactly one child stays selected. Clearing the old selection before marking the new
            // one keeps it that way. Start and end buttons are built unselected, so the old
            // selection is always a step.
            binding.maternityStatusTimeline.children
                .firstOrNull { it.isSelected }
                ?.isSelected = false
            view.isSelected = true
            scrollToSelectedStep(smooth = true)
            // The fade out and fade in run only when the new step uses a different image. Each
            // phase takes 300 ms.
            if (binding.maternityStatusImage.tag != step.image) {
                binding.maternityStatusImage.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction { animateStepImage(step) }
                    .start()
            }
        }
    }

    /**
     * Animates the timeline step image change.
     * @param step The timeline step
     */
    private fun animateStepImage(step: TimelineStep) {
        binding.maternityStatusImage.setImageResource(step.image)
        binding.maternityStatusImage.tag = step.image
        binding.maternityStatusImage.animate()
            .setDuration(300)
            .alpha(1f)
            .withEndAction { onAnimationEnd() }
            .start()
    }

    /**
     * Called at the end of the timeline step animation; does nothing.
     */
    private fun onAnimationEnd() { }

    /**
     * Scrolls the timeline to the currently selected step.
     * @param smooth If true, scrolls smoothly.
     */
    private fun scrollToSelectedStep(smooth: Boolean) {
        // A null tag picks out the middle step buttons. Start and end buttons carry tag = true, so
        // they are never scroll targets.
        binding.maternityStatusTimeline.children
            .firstOrNull { it.isSelected && it.tag == null }
            ?.let { view ->
                val destWidth = (binding.root.width - view.width) / 2
                val scrollX = view.left - destWidth
                if (smooth) {
                    binding.maternityStatusScroll.smoothScrollTo(scrollX, view.top)
                } else {
                    binding.maternityStatusScroll.scrollTo(scrollX, view.top)
                }
            }
    }

    /**
     * Scrolls to currently selected timeline step (instantly).
     */
    private fun scrollToCurrentStep() {
        scrollToSelectedStep(false)
    }

    /**
     * Creates a timeline step button for the given type and position.
     * @param type Maternity stage type
     * @param position Button position (start, middle, end)
     */
    private fun createStepButton(type: MaternityStatusTimeline.MaternityStatusType, position: ButtonPosition): TimelineButton {
        // The edge buttons are labelled by the stage they open, not by a step title.
        val title = when (type) {
            MaternityStatusTimeline.MaternityStatusType.TRYING -> getString(R.string.timeline_trying_to_conceive)
            MaternityStatusTimeline.MaternityStatusType.PREGNANT -> getString(R.string.timeline_your_pregnancy)
            MaternityStatusTimeline.MaternityStatusType.MOM -> getString(R.string.timeline_your_baby)
        }
        return buildTimelineButton(type, title, false, position) {
            onStepButtonClicked(type, it)
        }
    }

    /**
     * Triggers the correct view model action for start/end step buttons.
     * @param type Maternity stage type
     * @param view The clicked view
     */
    private fun onStepButtonClicked(type: MaternityStatusTimeline.MaternityStatusType, view: View) {
        when(type) {
            MaternityStatusTimeline.MaternityStatusType.TRYING -> viewModel.openTryingStage()
            MaternityStatusTimeline.MaternityStatusType.PREGNANT -> viewModel.openPregnancyStage()
            MaternityStatusTimeline.MaternityStatusType.MOM -> viewModel.openMomStage()
        }
    }

    /**
     * Builds a custom timeline step button based on position, type, and selection state.
     * @param type Maternity stage type
     * @param text Button text
     * @param isSelected Whether this button is selected
     * @param position Button position
     * @param listener OnClickListener for the button
     */
    private fun buildTimelineButton(
        type: MaternityStatusTimeline.MaternityStatusType,
        text: String,
        isSelected: Boolean,
        position: ButtonPosition,
        listener: View.OnClickListener?,
        ): TimelineButton {
        val context = binding.root.context
        return TimelineButton(context).apply {
            // Every timeline button shares this same id. Lookups go through children and the
            // selected state instead.
            id = R.id.timeline_button
            setText(text)
            // Edge buttons are marked with a non-null tag so scrollToSelectedStep ignores them.
            if (position != ButtonPosition.MIDDLE) {
                tag = true
            }
            if (position == ButtonPosition.START) {
                markAsStart()
            } else if (position == ButtonPosition.END) {
                markAsEnd()
            }
            val tintRes = when (type) {
                MaternityStatusTimeline.MaternityStatusType.TRYING ->
                    R.color.text_color_timeline_step_trying
                MaternityStatusTimeline.MaternityStatusType.PREGNANT ->
                    R.color.text_color_timeline_step_pregnant
                MaternityStatusTimeline.MaternityStatusType.MOM ->
                    R.color.text_color_timeline_step_mom
            }
            val colorStateList =
                ContextCompat.getColorStateList(this.context, tintRes)
            // The icon takes only the default colour of the state list, so it does not change with
            // selection. The text, set below, gets the full list and follows the selected state.
            colorStateList?.let {
                setIconTint(it.defaultColor)
            }
            this.isSelected = isSelected
            setTextColor(colorStateList)
            val bgRes = when (type) {
                MaternityStatusTimeline.MaternityStatusType.TRYING ->
                    R.drawable.background_timeline_step_trying
                MaternityStatusTimeline.MaternityStatusType.PREGNANT ->
                    R.drawable.background_timeline_step_pregnant
                MaternityStatusTimeline.MaternityStatusType.MOM ->
                    R.drawable.background_timeline_step_mom
            }
            setBackgroundResource(bgRes)
            setOnClickListener(listener)
        }
    }
}

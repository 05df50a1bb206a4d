/*
 * Shows a maternity timeline as a horizontal row of chips over a collapsing header, with a
 * fragment below that lists content for the chosen steps. The launch extras become the view
 * model's params. Each statusFlow emission rebuilds the chips through renderChips. A step chip
 * click, a status chip click or a filter change updates the view model and then pushes
 * getSelectedSteps to the fragment. onCreate must assign binding before observeState and
 * bindListeners, because both read it.
 */
package fr.quanevia.feed.presentation.maternitystatus.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.google.android.material.appbar.AppBarLayout
import app.binding2.CollapsingProfileBinding
import bridatra.BridaTraViewModel
import app.timeline.filter.TimelineFilterSheet
import extensions.collectWithLifecycle
import fr.quanevia.analytics.trackers.CreatePostClickTracker
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.feed.presentation.maternitystatus.fragment.BridaTraFragment
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import kotlin.math.abs
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.ColorRes
import res.DrawableRes
import res.StringRes
import app.resources.ViewIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import app.maternity3.Timeline
import app.maternity3.TimelineStep
import androidx.core.view.children
import widget.IconLabelRow

class BridaTraTimelineActivity : AppCompatActivity() {

    companion object Navigator {
        /**
         * Packs the launch arguments into extras under the same keys the viewModel delegate reads
         * back. Stages are stored as an array only when non-null, so an omitted list reaches the
         * view model as null rather than as an empty list.
         */
        fun start(context: Context, stages: List<MaternityStageEntity>?, from: String?, fromTap: String?) {
            val intent = Intent(context, BridaTraTimelineActivity::class.java).apply {
                if (stages != null) putExtra("Stages", stages.toTypedArray())
                putExtra("from", from)
                putExtra("from tap", fromTap)
            }

            context.startActivity(intent)
        }
    }

    /**
     * Each element of the Stages array is cast back to MaternityStageEntity, matching the array
     * written by start.
     */
    private val viewModel: BridaTraViewModel by viewModel { parametersOf(BridaTraViewModel.BridaTraParams(intent.getParcelableArrayExtra("Stages")?.map { it as MaternityStageEntity }, intent.getStringExtra("from"), intent.getStringExtra("from tap"))) }

    private lateinit var fragment: BridaTraFragment

    private lateinit var binding: CollapsingProfileBinding

    /**
     * Chips at START or END get tag true, so scrollToSelectedChip skips them. Only its null-tag
     * filter reads the tag. The colour chosen by type tints the icon with its default colour, and
     * the whole state list goes to the text so its colour can follow isSelected.
     */
    private fun createChipView(type: Timeline.TimelineType, title: String, selected: Boolean, position: ButtonPosition = ButtonPosition.MIDDLE, listener: View.OnClickListener): IconLabelRow {
        val chipView = IconLabelRow(binding.root.context).also { chip ->
            chip.id = ViewIds.TIMELINE_CHIP
            chip.setText(title)
            if (position != ButtonPosition.MIDDLE) {
                chip.tag = true
            }
            when (position) {
                ButtonPosition.START -> chip.showExpandIcon()
                ButtonPosition.END -> chip.showTrailingIcon()
                else -> {}
            }
            val color = when (type) {
                Timeline.TimelineType.TRYING -> ColorRes.FEED_TRYING_CHIP_COLOR
                Timeline.TimelineType.PREGNANT -> ColorRes.FEED_PREGNANCY_CHIP_COLOR
                Timeline.TimelineType.MOM -> ColorRes.FEED_BABY_CHIP_COLOR
            }.let {
                ContextCompat.getColorStateList(chip.context, it)
            }
            color?.let {
                chip.setIconTint(it.defaultColor)
            }
            chip.isSelected = selected
            chip.setTextColor(color)
            val background = when (type) {
                Timeline.TimelineType.TRYING -> DrawableRes.CHIP_TRYING
                Timeline.TimelineType.PREGNANT -> DrawableRes.CHIP_PREGNANCY
                Timeline.TimelineType.MOM -> DrawableRes.CHIP_MOM
            }
            chip.setBackgroundResource(background)
            chip.setOnClickListener(listener)
        }
        return chipView
    }

    private enum class ButtonPosition { START, MIDDLE, END }

    /**
     * Builds a status chip that leads to another timeline type. Its title comes from the type, and
     * it always starts unselected.
     */
    private fun createStatusChip(type: Timeline.TimelineType, buttonPosition: ButtonPosition): IconLabelRow {
        val title = getString(
            when (type) {
                Timeline.TimelineType.TRYING -> StringRes.FEED_TRYING_TIMELINE
                Timeline.TimelineType.PREGNANT -> StringRes.FEED_PREGNANCY_TIMELINE
                Timeline.TimelineType.MOM -> StringRes.FEED_BABY_TIMELINE
            }
        )
        return createChipView(
            type = type,
            title = title,
            selected = false,
            position = buttonPosition,
            listener = { onStatusChipClicked(type) }
        )
    }

    /**
     * Each type triggers a different view model call. The fragment is refreshed at once here,
     * while the chips are redrawn only when statusFlow next emits.
     */
    private fun onStatusChipClicked(type: Timeline.TimelineType) {
        when (type) {
            Timeline.TimelineType.TRYING -> viewModel.loadQuarterTimeline()
            Timeline.TimelineType.PREGNANT -> viewModel.changeTimeline()
            Timeline.TimelineType.MOM -> viewModel.resetTimeline()
        }
        fragment.submitStages(viewModel.getSelectedSteps())
    }

    private fun bindListeners() {
        binding.headerImage.setOnClickListener { onBackClicked() }
        binding.postButton.setOnClickListener { onCreatePostClicked() }
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        }
        binding.avatarImage.setOnClickListener { openFilterDialog() }
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Gives the collapse fraction, 0 when fully expanded and 1 when fully collapsed. For
        // example, an offset of -150 with a range of 300 gives 0.5, so the scale is 0.5. At -280
        // the result is max(0.3, 0.067), which is 0.3.
        val scaleFactor = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        val minScale = 0.3f
        val maxScale = 1f

        val newScale = max(minScale, maxScale - scaleFactor)
        binding.coverImage.scaleX = newScale
        binding.coverImage.scaleY = newScale
        // toInt() yields 0 for every offset short of full collapse and 1 only at full collapse.
        // The flag turns true as soon as any scrolling has happened.
        binding.postButton.updateForScroll(scaleFactor.toInt(), scaleFactor > 0)
    }

    private fun openFilterDialog() {
        // On the sheet's result, the chosen filter is stored and the fragment receives the steps
        // that remain after it is applied.
        TimelineFilterSheet.showFilterSheet(this, viewModel.filter) {
            viewModel.setFilter(it)
            fragment.submitStages(viewModel.getSelectedSteps())
        }
    }

    private fun onCreatePostClicked() {
        // Records the click with the source string and the button's current label, then opens the
        // create screen with the same source.
        CreatePostClickTracker("feed_by_ms", binding.postButton.text.toString())
        CreatePostActivity.startFromSource(this, "feed_by_ms")
    }

    private fun onBackClicked() {
        finish()
    }

    private fun renderChips(timeline: Timeline, selectedStep: TimelineStep) {
        // All chips are removed and rebuilt on each emission. The avatar image, which opens the
        // filter sheet, is shown only for the pregnant timeline.
        binding.chipGroup.removeAllViews()
        binding.avatarImage.visibility = if (timeline.type == Timeline.TimelineType.PREGNANT) View.VISIBLE else View.GONE

        timeline.previousType?.let { binding.chipGroup.addView(createStatusChip(it, ButtonPosition.START)) }

        // The selected step is matched by title. If two steps share a title, both chips become
        // selected and the cover shows the icon of the later one. The tag stores the icon id so
        // onChipSelected can skip the fade when the icon would not change.
        timeline.steps.forEach { step ->
            if (step.title == selectedStep.title) {
                binding.coverImage.setImageResource(step.icon)
                binding.coverImage.tag = step.icon
            }
            binding.chipGroup.addView(
                createChipView(
                    type = timeline.type,
                    title = step.title,
                    selected = step.title == selectedStep.title,
                    listener = { view -> onChipSelected(step, view) }
                )
            )
        }

        // Scroll to the selected chip after layout inflation
        binding.chipGroup.post { scrollToSelectedChip() }

        // The next-type chip is appended after the step chips and shows the trailing icon.
        timeline.nextType?.let { binding.chipGroup.addView(createStatusChip(it, ButtonPosition.END)) }
    }


    private fun onChipSelected(step: TimelineStep, view: View) {
        // A click on the chip that is already selected does nothing.
        if (!view.isSelected) {
            viewModel.selectStep(step)
            fragment.submitStages(viewModel.getSelectedSteps())

            // Unselect previous chip
            val prevChip = binding.chipGroup.children.firstOrNull { it.isSelected }
            // The previous chip is looked up before the clicked view is marked, so this clears
            // only the old selection.
            prevChip?.isSelected = false

            // Select new chip and scroll to it
            view.isSelected = true
            scrollToSelectedChip(true)

            // Animate icon change with fade effect
            if (binding.coverImage.tag != step.icon) {
                // Fades out over 300 ms, then animateIconChange swaps the image and fades it back
                // in over another 300 ms.
                binding.coverImage.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction {
                        animateIconChange(step)
                    }
                    .start()
            }
        }
    }

    private fun animateIconChange(step: TimelineStep) {
        binding.coverImage.setImageResource(step.icon)
        binding.coverImage.tag = step.icon
        binding.coverImage.animate()
            .setDuration(300)
            .alpha(1f)
            .withEndAction { }
            .start()
    }

    private fun scrollToSelectedChip(smooth: Boolean = false) {
        // The null-tag filter leaves out status chips. targetX centres the chip in the root's
        // width. For example, left 500, width 100 and root width 400 give 500 - 150 = 350.
        binding.chipGroup.children.firstOrNull { it.isSelected && it.tag == null }?.let { selectedView ->
            val targetX = selectedView.left - (binding.root.width - selectedView.width) / 2
            val targetY = selectedView.top
            if (smooth) {
                binding.scrollView.smoothScrollTo(targetX, targetY)
            } else {
                binding.scrollView.scrollTo(targetX, targetY)
            }
        }
    }

    fun observeState() {
        // Collection runs only while the activity is at least STARTED, so renders stop in the
        // background and resume with the latest state.
        viewModel.statusFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            renderChips(state.timeline, state.selected)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorRes.FEED, !isDarkTheme())
        binding = CollapsingProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeState()
        // Initialize the fragment
        val restored = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? BridaTraFragment
        // After recreation, the fragment manager has already restored the fragment, so it is
        // reused. Otherwise a new instance is seeded with the current selected steps.
        fragment = restored ?: BridaTraFragment.newInstance(viewModel.getSelectedSteps())

        // Add the fragment to the container
        if (restored == null) {
            // Adding only when nothing was restored prevents a second fragment from being stacked
            // in the container.
            supportFragmentManager
                .beginTransaction()
                .add(binding.fragmentContainer.id, fragment)
                .commit()
        }

        // Bind listeners
        bindListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the label is refreshed on return from another screen, such as
        // the post creation screen.
        binding.postButton.refreshLabel(viewModel.isNewUserWithoutPosts())
    }
}

/*
 * Shows a horizontal carousel of nine pregnancy-month images above a row of nine month tags, and
 * keeps the two in step. A tag tap, an image tap or a swipe that settles on a snapped item each
 * ends in selectMonth, which redraws the tags. Each of these paths also records a tracker with the
 * old and new month before currentMonth takes the new index. The starting month comes from the
 * "month" extra, or else from the user session's maternity stages. It is turned into a zero-based
 * index clamped to 0..MAX_INDEX. setupViews runs only after onCreate has inflated and set the
 * binding.
 */
package fr.quanevia.tools.mybump

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import carousel3.CenteredItemDecoration
import carousel3.SpacingItemDecoration
import crashreporting.CrashReporter
import app.binding2.TagListBinding
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.SecondaryResourceIds
import app.extensions.getDrawableId
import app.extensions.getPluralString
import fr.quanevia.analytics.trackers.MyBumpChangeMSTracker
import fr.quanevia.analytics.trackers.OpenMyBumpTracker
import fr.quanevia.centeredcarousel.ProminentLayoutManager
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.design.molecules.HeaderPrimary
import fr.quanevia.design.molecules.post.TagHorizontalListView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.session.UserSession
import app.view.applySystemBarColor
import app.view.isDarkTheme

/**
 * Activity where you have all the months of your pregnancy.
 */
@Suppress("MagicNumber")
class PregnancyMyBumpActivity : AppCompatActivity() {

    companion object {

        /**
         * Also the upper clamp applied when the starting month is 9 or more.
         */
        const val MAX_INDEX = 8 // 0-7 for months 1–8, 8 for month 9.

        /**
         * The open tracker is recorded with the caller's source before launch. month is one-based,
         * since setupViews subtracts 1. A null month adds no extra, so the activity falls back to
         * the session's stage.
         */
        fun start(context: Context, from: String, month: Int?) {
            OpenMyBumpTracker(from)
            Intent(context, PregnancyMyBumpActivity::class.java).apply {
                month?.let {
                    putExtra("month", it)
                }
                context.startActivity(this)
            }
        }
    }

    private lateinit var binding: TagListBinding

    /**
     * Zero-based selected month, 0..MAX_INDEX. The trackers read it as the previous month before
     * it is overwritten.
     */
    private var currentMonth = 0

    // ProminentLayoutManager has no minimum-alpha setting; its alpha follows the scale.
    private val layoutManager = ProminentLayoutManager(
        context = this,
    )

    /**
     * One instance is attached to the carousel and also used by the idle listener and
     * scrollToMonth, so all three agree on the snap position.
     */
    private val snapHelper = LinearSnapHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(
            color = ColorResources.statusBarColor,
            isLight = !isDarkTheme(),
        )
        binding = TagListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun getCarousel(): RecyclerView = binding.itemList
    private fun getHeader(): HeaderPrimary = binding.header
    private fun getMonthTags(): TagHorizontalListView = binding.tagList

    /**
     * Rebuilds all nine tags on each call. Tag identifiers are one-based, while isSelected
     * compares month with the zero-based index, so month 0 selects tag 1. The click handler maps
     * back to an index: identifier 3 gives index 2.
     */
    private fun setupMonthTabs(month: Int) {
        getMonthTags().setTags(
            tags = (1..9).mapIndexed { index, i ->
                TagHorizontalListView.TagHorizontal(
                    title = resources.getPluralString(SecondaryResourceIds.monthLabel, i),
                    identifier = i,
                    icon = DrawableIds.tagIcon,
                    iconTint = getColorStateList(ColorResources.tagColor),
                    colorHashed = i,
                    isSelected = month == index,
                )
            },
            onItemClick = { item ->
                val value = (item.identifier as Int) - 1
                getCarousel().smoothScrollToPosition(value)
                selectMonth(value)
                MyBumpChangeMSTracker("tabBar", currentMonth, value)
                currentMonth = value
            },
        )

        // Keeps the newly selected tag in view after the rebuild.
        getMonthTags().scrollToSelected()
    }

    /**
     * Jumps without animation first, because the snap distance can only be measured once the
     * item's view exists.
     */
    private fun scrollToMonth(month: Int) {
        layoutManager.scrollToPosition(month)

        // Once laid out, align the month's item on its snap position
        getCarousel().doOnPreDraw {
            // If the item is not laid out by the next draw, the plain scroll position stays as it
            // is.
            val row = layoutManager.findViewByPosition(month) ?: return@doOnPreDraw
            // The horizontal snap distance, negated, becomes the offset, so the item rests where a
            // fling would snap it.
            snapHelper.calculateDistanceToFinalSnap(layoutManager, row)
                ?.let { distance ->
                    layoutManager.scrollToPositionWithOffset(month, -distance[0])
                }
        }
    }

    private fun selectMonth(i: Int) {
        setupMonthTabs(i)
    }

    /**
     * The carousel is configured before the starting month is computed, so scrollToMonth finds the
     * layout manager attached.
     */
    fun setupViews() {
        getHeader().setOnBackClickListener {
            finish()
        }

        getCarousel().apply {
            setItemViewCacheSize(4)
            layoutManager = this@PregnancyMyBumpActivity.layoutManager
            adapter = BubbleAdapter(
                imageResIds = (1..9).map { resources.getDrawableId(packageName, "pregnancy_body_month_$it") },
                listener = object : BubbleAdapter.OnItemClickListener {
                    // Unlike the other paths, currentMonth is updated before tracking, so the old
                    // value is kept in previousMonth first.
                    override fun onItemClick(position: Int) {
                        val previousMonth = currentMonth
                        currentMonth = position
                        getCarousel().smoothScrollToPosition(position)
                        selectMonth(position)
                        MyBumpChangeMSTracker("tap", previousMonth, position)
                    }
                },
            )
            // 16dp is converted to pixels with the system display metrics; at density 2.0 this is
            // 32px.
            addItemDecoration(
                SpacingItemDecoration(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().displayMetrics,
                    ).toInt(),
                ),
            )
            addItemDecoration(CenteredItemDecoration())
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Smooth scrolls started by a tag or image tap also end in the idle state, so
                    // this path runs after those too.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // With no snapped view, for example when the list is empty, nothing
                        // changes.
                        val view = snapHelper.findSnapView(this@PregnancyMyBumpActivity.layoutManager) ?: return
                        val selectedPosition = this@PregnancyMyBumpActivity.layoutManager.getPosition(view)

                        selectMonth(selectedPosition)
                        MyBumpChangeMSTracker("swipe", currentMonth, selectedPosition)
                        currentMonth = selectedPosition
                    }
                }
            })
        }

        // The extra wins when present. Otherwise the pregnancy stage with the CURRENT_MONTHS
        // period is used. A missing stage is reported and counts as month 1, and a null value or
        // null stage list also gives 1. The result drops by one, so a stage value of 5 gives index
        // 4.
        val month = when {
            intent.hasExtra("month") -> intent.getIntExtra("month", 0)
            else -> {
                val maternityStages = KoinComponentHolder().resolve().getMaternityStages()
                if (maternityStages != null) {
                    val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_MONTHS
                    val stage = maternityStages.find {
                        it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
                    }
                    (
                        stage?.value ?: run {
                            CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
                            1
                        }
                    ) as Int? ?: 1
                } else {
                    1
                }
            }
        } - 1
        // Only currentMonth is clamped. An extra of 0 gives -1, then 0, and an extra of 12 gives
        // 11, then 8.
        currentMonth = month
        when {
            month < 0 -> currentMonth = 0
            month >= 9 -> currentMonth = MAX_INDEX
        }

        // Tags are built before scrolling, so both show the same month.
        setupMonthTabs(currentMonth)
        scrollToMonth(currentMonth)
    }

    @Suppress("UnusedPrivateMember")
    private class KoinComponentHolder : KoinComponent {
        private val userSession: UserSession by inject()
        fun resolve(): UserSession {
            return userSession
        }
    }
}

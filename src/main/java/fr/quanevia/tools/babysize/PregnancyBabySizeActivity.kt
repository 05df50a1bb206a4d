/*
 * Shows a pregnancy week's baby size as a horizontal list of week tags, an image carousel that
 * snaps to a centred item, and the fruit name, length and weight for the selected week. onCreate
 * inflates the binding and then calls setupUi. setupUi builds the tags and the carousel from the
 * view model's week list, picks the first week from the "week" extra or the current week, then
 * centres and binds it. selectedWeekIndex is shared state: a settled carousel swipe and a tag tap
 * both update it before calling bindWeekInfo. bindWeekInfo redraws the texts and rebuilds the tags
 * so the highlight follows the selection.
 */
package fr.quanevia.tools.babysize

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import babysize.PregnancyBabySizeViewModel
import app.binding2.HeaderTagListBinding
import app.extensions.getStringByName
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import carousel3.CenteredItemDecoration
import carousel3.ImageCarouselAdapter
import carousel3.SpacingItemDecoration
import fr.quanevia.analytics.trackers.OpenBabySizeTracker
import fr.quanevia.centeredcarousel.ProminentLayoutManager
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.design.molecules.HeaderPrimary
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.design.molecules.post.TagHorizontalListView.TagHorizontal
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.setGradientText

class PregnancyBabySizeActivity : AppCompatActivity() {

    companion object {
        private const val VISIBLE_ITEM_COUNT = 8

        /**
         * The tracker is created before launching. The "week" extra is added only when a week is
         * given; without it, setupUi uses the view model's current week.
         */
        fun start(context: Context, from: String, week: Int?) {
            OpenBabySizeTracker(from)
            val intent = Intent(context, PregnancyBabySizeActivity::class.java)
            if (week != null) {
                intent.putExtra("week", week)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: HeaderTagListBinding

    private val viewModel: PregnancyBabySizeViewModel by viewModel()

    /**
     * The carousel, the scroll listener and centerOnPosition all share this manager and snap
     * helper, so snap views and snap distances are measured against the layout the carousel
     * actually uses.
     */
    private val layoutManager = ProminentLayoutManager(this)
    private val snapHelper = LinearSnapHelper()

    /**
     * Zero-based index into the week list. The initial 6 is overwritten in setupUi before the
     * first bind.
     */
    private var selectedWeekIndex = 6

    /// HEADER

    private val header: HeaderPrimary
        get() = binding.header

    /// TAG

    private val weekHorizontalTags: TagHorizontalListView
        get() = binding.tagList

    /// IMAGE

    private val carousel: RecyclerView
        get() = binding.itemsRecycler

    /// FRUIT SECTION

    private val fruitName: AppCompatTextView
        get() = binding.infoText

    /// LENGTH SECTION

    private val lengthName: AppCompatTextView
        get() = binding.detailsTitle
    private val lengthValue: AppCompatTextView
        get() = binding.detailsCaption
    private val lengthUnit: AppCompatTextView
        get() = binding.detailsSubtitle

    /// WEIGHT SECTION

    private val weightName: AppCompatTextView
        get() = binding.summaryText
    private val weightValue: AppCompatTextView
        get() = binding.extraSubtitle
    private val weightUnit: AppCompatTextView
        get() = binding.extraTitle

    /**
     * Reads the binding through the view getters, so it must run after onCreate has inflated it.
     */
    fun setupUi() {
        val weekInfos = viewModel.getWeekInfos()

        header.setOnBackClickListener(::handleBackClick)
        bindWeekTags(weekInfos)
        setupRecyclerView(weekInfos)

        // Both sources give a one-based week, so 1 is subtracted: week 12 becomes index 11.
        selectedWeekIndex = (if (intent.hasExtra("week")) intent.getIntExtra("week", 6) else viewModel.getCurrentWeek()) - 1

        // Clamps the index to 0..38, so week 45 gives 44 and then 38, and week 0 gives -1 and then
        // 0. The bound is fixed rather than taken from the list size, so the lookup in
        // bindWeekInfo relies on the list having at least 39 entries.
        if (selectedWeekIndex < 0) {
            selectedWeekIndex = 0
        } else if (selectedWeekIndex > 38) {
            selectedWeekIndex = 38
        }

        // Centres the carousel before the first bind, which passes null for the previous index and
        // the source because no user action caused it.
        centerOnPosition(selectedWeekIndex)
        bindWeekInfo(weekInfos, null, selectedWeekIndex, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let {
            if (isDarkTheme()) {
                // dark mode
                it.applySystemBarColor(ColorResources.systemBar, false)
            } else {
                // light mode
                it.applySystemBarColor(ColorResources.systemBar, true)
            }
        }

        binding = HeaderTagListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUi()
    }

    private fun handleBackClick(view: View) {
        finish()
    }

    private fun setupRecyclerView(weekInfos: List<PregnancyWeekInfo>) {
        // Keeps 8 / 2 = 4 off-screen item views cached.
        carousel.setItemViewCacheSize(VISIBLE_ITEM_COUNT / 2)

        // Configurer le RecyclerView avec le LayoutManager personnalisé
        carousel.layoutManager = layoutManager

        // Each item carries its week's fruit image and its list index, so carousel positions line
        // up with week indexes.
        val imageItems = weekInfos.mapIndexed { index, weekInfo ->
            ImageCarouselAdapter.ImageItem(1f, weekInfo.fruitImageResId, index)
        }
        carousel.adapter = ImageCarouselAdapter(imageItems)

        // The 16dp gap is converted with the system display metrics and truncated; at a density of
        // 2.75 it becomes 44px.
        carousel.addItemDecoration(
            SpacingItemDecoration(
                TypedValue.applyDimension(
                    /*unit = */  TypedValue.COMPLEX_UNIT_DIP,
                    /*value = */ 16f,
                    /*metrics = */Resources.getSystem().displayMetrics
                ).toInt()
            )
        )
        carousel.addItemDecoration(CenteredItemDecoration())

        // Attacher le snap helper aux mêmes items
        snapHelper.attachToRecyclerView(carousel)

        // Ajouter un écouteur de défilement
        carousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Acts only once scrolling has settled, and takes the snapped view's adapter
                // position as the new selection.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        val previousIndex = selectedWeekIndex
                        selectedWeekIndex = layoutManager.getPosition(snapView)

                        bindWeekInfo(weekInfos, previousIndex, selectedWeekIndex, "swipe")
                    }
                }
            }
        })
    }

    /**
     * Throws if weekIndex is outside the list.
     */
    private fun bindWeekInfo(weekInfos: List<PregnancyWeekInfo>, previousIndex: Int?, weekIndex: Int, from: String?) {
        val weekInfo = weekInfos[weekIndex]

        // bindWeekTags reads the selectedWeekIndex field rather than weekIndex, so callers set the
        // field before calling; otherwise the highlighted tag would lag behind the shown week.
        bindWeekTags(weekInfos)

        // The fruit name is resolved at runtime from a string resource name stored on the week.
        fruitName.setGradientText(
            text = resources.getStringByName(packageName, weekInfo.fruitNameResIdName),
            gradient = intArrayOf(
                Color.parseColor("#FF554A"),
                Color.parseColor("#FF75C1"),
                Color.parseColor("#FFAEAA")
            )
        )

        lengthName.setGradientText(
            text = getString(ResourceIds.lengthTitle),
            gradient = intArrayOf(
                Color.parseColor("#FF554A"),
                Color.parseColor("#FF75C1"),
                Color.parseColor("#FFAEAA")
            )
        )
        lengthValue.text = weekInfo.info.length
        lengthUnit.text = weekInfo.info.lengthUnit

        weightName.setGradientText(
            text = getString(ResourceIds.weightTitle),
            gradient = intArrayOf(
                Color.parseColor("#FF554A"),
                Color.parseColor("#FF75C1"),
                Color.parseColor("#FFAEAA")
            )
        )
        weightValue.text = weekInfo.info.weight
        weightUnit.text = weekInfo.info.weightUnit
    }

    private fun bindWeekTags(weekInfos: List<PregnancyWeekInfo>) {
        // The first entry is labelled as a lower bound: week 4 gives "< 4" followed by the week
        // label, and later weeks get no prefix.
        val tagItemList = weekInfos.mapIndexed { index, item ->
            TagHorizontal(
                title = (if (index == 0) {
                    "< ${item.week}"
                } else {
                    "${item.week}"
                }) + " ${getString(ResourceIds.weekLabel)}",
                identifier = item,
                icon = DrawableIds.weekTagIcon,
                iconTint = getColorStateList(ColorResources.tagIconTint),
                isSelected = index == selectedWeekIndex
            )
        }
        // The tap handler finds the tapped week by equality with indexOf, so if weeks were equal
        // it would pick the first of them.
        weekHorizontalTags.setTags(tagItemList) { tagHorizontalListView ->
            val previousIndex = selectedWeekIndex
            selectedWeekIndex = weekInfos.indexOf(tagHorizontalListView.identifier)
            // The smooth scroll later settles and fires the scroll listener, which binds the same
            // week again with "swipe".
            carousel.smoothScrollToPosition(selectedWeekIndex)

            bindWeekInfo(weekInfos, previousIndex, selectedWeekIndex, "tabBar")
        }
        // Brings the selected tag into view after each rebuild.
        weekHorizontalTags.scrollToSelected()
    }

    /**
     * scrollToPosition only brings the item on screen. The exact centring offset can only be
     * computed once layout has run, which is why the work waits for the next pre-draw.
     */
    private fun centerOnPosition(position: Int) {
        layoutManager.scrollToPosition(position)
        // Attendre le prochain pré-dessin pour que le RecyclerView calcule les positions
        carousel.doOnPreDraw {
            val targetView = layoutManager.findViewByPosition(position)
            // If the view is not laid out at pre-draw time, the item stays where scrollToPosition
            // left it.
            if (targetView != null) {
                snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)
                    ?.let {
                        // Negates the horizontal snap distance and uses it as the offset: if
                        // snapping would need 120px, the item is placed at -120 so it is already
                        // centred.
                        layoutManager.scrollToPositionWithOffset(
                            position,
                            -it[0]
                        )
                    }
            }
        }
    }
}

/*
 * Shows a set of articles as horizontally paged web views under a collapsing header, with a second
 * horizontal list of tabs in the header and a tag list, all driven by ArticleCollectionViewModel
 * state. The launch helper writes three intent extras that the view model's parameters read back.
 * Touch and drag callbacks record in scrollSource which list the user is moving. Only that list
 * forwards its scroll deltas to the other list and reports snap changes to the view model. The
 * state collector switches between error, loading and content views, fills both adapters with the
 * same tabs, scrolls both lists to the selected index and swaps the displayed-duration tracker
 * when the selected tab changes.
 */
package fr.quanevia.article.presentation.activity

import adapters.TabAdapter
import adapters.WebViewAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import display.statusBarHeight
import effects.playAnimation
import fr.quanevia.R
import fr.quanevia.analytics.trackers.DisplayedDurationTracker
import fr.quanevia.analytics.trackers.OpenArticleTracker
import fr.quanevia.article.databinding.ActivityArticleCollectionBinding
import fr.quanevia.article.presentation.viewmodel.ArticleCollectionViewModel
import fr.quanevia.article.presentation.viewmodel.ArticleCollectionViewModel.State.ArticleTab
import fr.quanevia.article.presentation.viewmodel.ArticleCollectionViewModel.TapSource
import fr.quanevia.design.molecules.post.TagHorizontalListView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tracking.Tracker
import ui.OnSnapListener
import ui.SnapOnScrollListener
import ui.isNightMode
import views.loadImage
import views.setMargins
import kotlin.math.abs

class ArticleCollectionActivity : AppCompatActivity() {
    /**
     * Built lazily from the intent extras with !!, so starting this activity without all three
     * extras throws on first access, which happens in onCreate through observeViewModel; launch()
     * below sets all three.
     */
    private val viewModel by viewModel<ArticleCollectionViewModel> {
        parametersOf(
            ArticleCollectionViewModel.Params(
                intent.getStringExtra("ArticleId")!!,
                intent.getStringExtra("ArticleType")!!,
                intent.getStringExtra("from")!!,
            ),
        )
    }

    private lateinit var binding: ActivityArticleCollectionBinding
    private val tracker by inject<Tracker>()
    private val tabAdapter = TabAdapter()
    /**
     * The lock, unlock and release callbacks flip scrollEnabled, which the pager's layout manager
     * reads on every horizontal scroll check, so a page can keep horizontal gestures for its own
     * content while locked.
     */
    private val webViewAdapter = WebViewAdapter(object : WebViewAdapter.Listener {
        override fun onUrlClick(url: String) {
            tracker.openUrl(this@ArticleCollectionActivity, url, "article")
        }

        override fun onScrollUnlocked() {
            scrollEnabled = true
        }

        override fun onScrollLocked() {
            scrollEnabled = false
        }

        override fun onScrollReleased() {
            scrollEnabled = true
        }
    })

    private lateinit var windowInsetsController: WindowInsetsControllerCompat
    private var displayedDurationTracker: DisplayedDurationTracker? = null

    /**
     * Records which control started the current movement; IDLE is only the initial value and is
     * never assigned again here.
     */
    enum class ScrollSource {
        IDLE, HEADER, WEB_VIEW, TAB
    }

    /**
     * Shared by both lists' touch and scroll listeners and by tag taps; whichever list matches it
     * is the only one that drives the other.
     */
    private var scrollSource = ScrollSource.IDLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityArticleCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Kept in a field because the app bar offset listener switches light or dark status bar
        // icons on every offset change.
        windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        // Content is drawn under the status bar, which is why the close button's top margin gets
        // the status bar height added below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // verticalOffset runs from 0 when expanded to -totalScrollRange when fully collapsed. With
        // a range of 300, an offset of -300 gives seekPosition 0 and an opaque bar, while -120
        // gives -180 and a transparent bar.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { barLayout, verticalOffset ->
            val seekPosition = abs(verticalOffset) - barLayout.totalScrollRange

            if (seekPosition == 0) {
                window.statusBarColor =
                    if (isNightMode()) ContextCompat.getColor(this, R.color.quanevia_black)
                    else Color.WHITE
                // Dark icons only in day mode, where the bar turns white; in night mode the bar
                // takes the app's black color and keeps light icons.
                windowInsetsController.isAppearanceLightStatusBars = !isNightMode()
            } else {
                window.statusBarColor = Color.TRANSPARENT
                windowInsetsController.isAppearanceLightStatusBars = false
            }
        })

        binding.closeButton.setOnClickListener { finish() }
        // Adds the status bar height to the margin from the layout, for example 24 + 16 = 40. It
        // reads the current margin, so it must run only once, as it does here in onCreate.
        binding.closeButton.setMargins(0, resources.statusBarHeight() + ((binding.closeButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0), 0, 0)

        binding.webviewRecyclerview.layoutManager =
            object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                // While a page holds the scroll lock this returns false, so the pager ignores
                // horizontal drags and the page receives them.
                override fun canScrollHorizontally() = scrollEnabled
            }
        binding.webviewRecyclerview.adapter = webViewAdapter
        binding.headerRecyclerview.adapter = tabAdapter

        // Each RecyclerView needs its own snap helper, and each helper is also handed to that
        // list's SnapOnScrollListener.
        val headerSnapHelper = LinearSnapHelper()
        val webViewSnapHelper = LinearSnapHelper()
        webViewSnapHelper.attachToRecyclerView(binding.webviewRecyclerview)
        headerSnapHelper.attachToRecyclerView(binding.headerRecyclerview)

        // Returns false so it only observes. Marking the source on ACTION_DOWN happens before any
        // scroll callbacks for that gesture arrive.
        binding.webviewRecyclerview.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    scrollSource = ScrollSource.WEB_VIEW
                }
                return false
            }

            override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
            }
        })

        binding.headerRecyclerview.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    scrollSource = ScrollSource.HEADER
                }
                return false
            }

            override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
            }
        })

        // The list the user touched drives the other one, so header and pages stay aligned.
        binding.webviewRecyclerview.addOnScrollListener(SnapOnScrollListener(webViewSnapHelper, object : OnSnapListener {
            // Dragging also claims the source, so the pager counts as the source even if its
            // ACTION_DOWN was not recorded.
            override fun onScrollStateChanged(newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollSource = ScrollSource.WEB_VIEW
                }
            }

            override fun onSnapPositionChanged(position: Int) {
                // A negative position means no snapped item and is skipped. Only a swipe the user
                // started on the pager reports a PAGE_SWIPE selection.
                if (position >= 0 && scrollSource == ScrollSource.WEB_VIEW) {
                    val tab = tabAdapter.currentList[position]
                    viewModel.selectTab(tab, TapSource.PAGE_SWIPE)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollSource == ScrollSource.WEB_VIEW) {
                    // Passes the pager's deltas to the header so both lists move in step while the
                    // user drags the pages.
                    binding.headerRecyclerview.scrollBy(
                        binding.headerRecyclerview.scrollX + dx,
                        binding.headerRecyclerview.scrollY + dy,
                    )
                }
            }
        }))
        binding.headerRecyclerview.addOnScrollListener(SnapOnScrollListener(headerSnapHelper, object : OnSnapListener {
            override fun onScrollStateChanged(newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollSource = ScrollSource.HEADER
                }
            }

            override fun onSnapPositionChanged(position: Int) {
                // Same rule as the pager, with an extra upper bound so a stale position cannot
                // index past the current tab list.
                if (scrollSource == ScrollSource.HEADER && position >= 0 && position < tabAdapter.currentList.size) {
                    val tab = tabAdapter.currentList[position]
                    viewModel.selectTab(tab, TapSource.HEADER_SWIPE)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollSource == ScrollSource.HEADER) {
                    // Mirrors the header's movement onto the pager while the user drags the
                    // header.
                    binding.webviewRecyclerview.scrollBy(
                        binding.webviewRecyclerview.scrollX + dx,
                        binding.webviewRecyclerview.scrollY + dy,
                    )
                }
            }
        }))

        binding.retryButton.setOnClickListener { viewModel.retry() }
    }

    /**
     * True by default; WebViewAdapter callbacks change it, and a tag tap sets it back to true.
     */
    private var scrollEnabled = true

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection pauses when the activity drops below STARTED and resumes when it is
            // started again, so views are only touched while visible.
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.error != null) {
                    binding.articleCollectionErrorContainer.visibility = View.VISIBLE
                    binding.webviewRecyclerview.visibility = View.GONE
                    binding.articleCollectionLoader.visibility = View.GONE
                    binding.articleCollectionHeaderLoader.visibility = View.GONE
                } else if (state.isLoading) {
                    binding.articleCollectionLoader.visibility = View.VISIBLE
                    binding.articleCollectionHeaderLoader.visibility = View.VISIBLE
                    binding.articleCollectionErrorContainer.visibility = View.GONE
                    binding.webviewRecyclerview.visibility = View.GONE
                } else {
                    binding.webviewRecyclerview.visibility = View.VISIBLE
                    binding.articleCollectionHeaderLoader.visibility = View.GONE
                    binding.articleCollectionLoader.visibility = View.GONE
                    binding.articleCollectionErrorContainer.visibility = View.GONE

                    // With null tabs the content container is shown but the lists and tags keep
                    // their previous data.
                    if (state.tabs != null) {
                        // Tags are rebuilt on each emission. Each identifier holds the tab itself
                        // so the click handler can pass it straight to the view model.
                        binding.tagList.setTags(state.tabs.map { tab ->
                            TagHorizontalListView.TagHorizontal(
                                title = tab.title,
                                identifier = tab,
                                drawable = R.drawable.background_button_timeline_article,
                                textColor = getColorStateList(R.color.text_color_button_timeline_article),
                                isSelected = tab.id == state.selectedId,
                            )
                        }) {
                            // Checking the type first makes the cast safe. Setting TAB means
                            // neither list's listeners forward scrolls or report snaps during the
                            // programmatic scroll that follows.
                            if (it.identifier is ArticleTab) {
                                scrollEnabled = true
                                scrollSource = ScrollSource.TAB
                                viewModel.selectTab(it.identifier as ArticleTab, TapSource.HEADER_TAP)
                            }
                        }
                        // Both adapters get the same list, so one index addresses the same tab in
                        // the header and in the pager.
                        tabAdapter.submitList(state.tabs)
                        webViewAdapter.submitList(state.tabs)

                        // indexOfFirst returns -1 when selectedId is not among the tabs, and then
                        // the whole block is skipped. With tabs [a, b, c] and selectedId b, index
                        // is 1.
                        state.tabs.indexOfFirst { it.id == state.selectedId }.takeIf { it != -1 }
                            ?.let { index ->
                                val selectedTab = state.tabs[index]

                                binding.headerBackground.loadImage(selectedTab.imageUrl)

                                // hasHeaderSwipe chooses an animated scroll; otherwise both lists
                                // jump straight to the index.
                                when (state.hasHeaderSwipe) {
                                    true -> {
                                        binding.headerRecyclerview.smoothScrollToPosition(index)
                                        binding.webviewRecyclerview.smoothScrollToPosition(index)
                                    }
                                    false -> {
                                        binding.headerRecyclerview.scrollToPosition(index)
                                        binding.webviewRecyclerview.scrollToPosition(index)
                                    }
                                }

                                binding.tagList.selectTag(state.selection)

                                // The tracker is replaced only when the selected id changes, so
                                // repeated emissions for the same tab keep one tracker. The
                                // previous tracker gets hidden() first, and on the first selection
                                // the null-safe calls do nothing.
                                if (displayedDurationTracker?.uuid != selectedTab.id) {
                                    displayedDurationTracker?.hidden()
                                    displayedDurationTracker = DisplayedDurationTracker(
                                        this@ArticleCollectionActivity,
                                        selectedTab.id,
                                        state.source,
                                        "Article",
                                        selectedTab.type,
                                    )
                                }
                            }

                        if (state.animate) {
                            // Starts the header animation only if none of its children has an
                            // animation that has already started, so repeated emissions do not
                            // restart it.
                            if (!binding.headerAnimation.children.any { it.animation?.hasStarted() == true }) {
                                binding.headerAnimation.playAnimation(15)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The ordering argument goes only to OpenArticleTracker; the intent carries the id, type
         * and source.
         */
        fun launch(context: Context, articleId: String, articleType: String, from: String, ordering: String?) {
            OpenArticleTracker(
                articleId, from, ordering, articleType,
            )

            val intent = Intent(context, ArticleCollectionActivity::class.java).apply {
                // These keys must match the ones read when building the view model parameters.
                putExtra("ArticleId", articleId)
                putExtra("ArticleType", articleType)
                putExtra("from", from)
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a series of story web pages in a full-height bottom sheet whose only view is a ViewPager2.
 * StoryPagerViewModel, built from the StoryParams argument, owns the list of StoryItem entries and
 * the current position. Each state is pushed into StoryPageAdapter, and the pager then jumps to
 * that position without animation. Landing on a page reports a swipe and an impression to the view
 * model, and landing on a StoryEnd entry dismisses the sheet. The arguments are set only in
 * show(), and the view model's factory requires them.
 */
package fr.quanevia.story.presentation.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.story.domain.StoryItem
import app.story.presentation.StoryPagerViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import extensions.collectWithLifecycle
import fr.quanevia.story.presentation.model.StoryParams
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The stories a cell or a deep link opens, as a bottom sheet that pages through their web pages
 * ([StoryPagerViewModel]). Swiping past the first or the last story (onto an end marker) closes it.
 */
class StoryBottomDialog : BottomSheetDialogFragment() {
    /**
     * Resolved lazily on first access, in onViewCreated, when the arguments are already set; an
     * instance shown without show() has no arguments, and requireArguments would throw.
     */
    private val viewModel: StoryPagerViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<StoryParams>(EXTRA_PARAMS)!!)
    }
    /**
     * Created with the fragment rather than with its view, so it keeps its items if the view is
     * recreated.
     */
    private val adapter = StoryPageAdapter()
    /**
     * Held only between onCreateView and onDestroyView, so the fragment does not keep a destroyed
     * view.
     */
    private var pager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            // The sheet wraps its content and a page has no height of its own: the story takes the screen's height.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels)
            adapter = this@StoryBottomDialog.adapter
            pager = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager is null only if onCreateView did not run, and nothing is wired in that case.
        val pager = pager ?: return
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getOrNull covers positions the adapter does not hold, such as a callback that
                // fires before the first submit.
                when (val item = adapter.items.getOrNull(position)) {
                    is StoryItem.StoryPage -> {
                        viewModel.onSwipe(item)
                        viewModel.recordImpression(item)
                    }
                    // This also fires when setCurrentItem from a state lands on an end marker, not
                    // only after a swipe.
                    StoryItem.StoryEnd -> dismiss()
                    null -> Unit
                }
            }
        })
        // Tied to viewLifecycleOwner, so collection stops with the view. submit runs first, so the
        // target position already exists in the adapter when the pager jumps.
        viewModel.state.collectWithLifecycle(viewLifecycleOwner) { state ->
            adapter.submit(state.stories)
            // The pager jumps only when the positions differ, so a state that echoes the page the
            // user just swiped to causes no second jump.
            if (pager.currentItem != state.currentPosition) pager.setCurrentItem(state.currentPosition, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Opened at its full height, as the expired story's sheet is.
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // With skipCollapsed set, a downward drag hides the sheet instead of leaving it half
            // open.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so the pager is released together with the view.
        pager = null
        super.onDestroyView()
    }

    private class StoryPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<StoryItem> = emptyList()
            private set

        @SuppressLint("NotifyDataSetChanged")
        fun submit(stories: List<StoryItem>) {
            // An equal list (by equals) leaves the pages alone, so an unchanged state does not
            // reload every WebView.
            if (stories == items) return
            items = stories
            // A full refresh rebinds every visible page, which loads its URL again.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * Two view types keep WebViews recycled only into story pages, while end markers get a
         * plain empty view.
         */
        override fun getItemViewType(position: Int) = if (items[position] is StoryItem.StoryPage) PAGE else END

        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == PAGE) {
                WebView(parent.context).apply {
                    // JavaScript and DOM storage are on for every story page; setting a
                    // WebViewClient keeps link navigation inside the view instead of handing it to
                    // a browser.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = WebViewClient()
                }
            } else {
                View(parent.context)
            }
            // ViewPager2 requires its pages to match the pager's size in both directions.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // End markers are blank views and need no binding.
            val page = items[position] as? StoryItem.StoryPage ?: return
            (holder.itemView as WebView).loadUrl(page.url)
        }

        private companion object {
            const val PAGE = 1
            const val END = 0
        }
    }

    companion object {
        private const val EXTRA_PARAMS = "STORY_PARAMS"
        private const val TAG = "StoryBottomDialog"

        /**
         * The params go into the arguments bundle before showing, so they survive recreation and
         * the view model's factory can read them.
         */
        fun show(fragmentManager: FragmentManager, params: StoryParams) {
            StoryBottomDialog().apply { arguments = bundleOf(EXTRA_PARAMS to params) }.show(fragmentManager, TAG)
        }
    }
}

/*
 * Shows post search results on top of ContentFragment. It supplies the view model, the recycler
 * view and a refresh layout that the base class uses. Queries reach the view model through
 * setTitle. PlayerControl pause and resume are forwarded to the fragment's own onPause and
 * onResume.
 */
package fr.quanevia.search.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.EndlessVideoListBinding
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.utils.AppInfo
import fr.quanevia.views.EndlessVideoRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchFeedViewModel
import app.lifecycle.PlayerControl

class SearchPostsFragment : ContentFragment(), PlayerControl {

    private var _binding: EndlessVideoListBinding? = null
    private val binding get() = _binding!!

    override val viewModel: SearchFeedViewModel by viewModel()

    /**
     * Read through binding, so any use by the base class before onCreateView throws.
     */
    override val recyclerView: EndlessVideoRecyclerView
        get() = binding.root

    /**
     * No refresh layout is handed to the base class; this value is always null.
     */
    override val swipeRefreshLayout: Nothing? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EndlessVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first, then the fling listener is placed on the same list.
        super.onViewCreated(view, savedInstanceState)
        setupFlingListener()
        setupEmptyState()
    }

    fun setupFlingListener() {
        binding.root.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Returning false lets RecyclerView still perform the fling after the keyboard is
                // hidden.
                AppInfo.hideKeyboardForActivity(activity)
                return false
            }
        }
    }

    override fun pause() {
        // Calls the lifecycle callback directly, so whatever this class inherits for onPause runs
        // here as well.
        onPause()
    }

    override fun resume() {
        onResume()
    }

    fun setupEmptyState() {
    }

    override fun setTitle(query: String) {
        viewModel.updateQuery(query)
    }

    /**
     * When the base class triggers this hook, post creation opens with "search" as its source,
     * provided an activity is attached.
     */
    override fun onAdapterRefresh() {
        activity?.let { act ->
            CreatePostActivity.startFromSource(act, "search")
        }
    }
}

/*
 * Shows the bookmarked feed in a FeedView and ties the view's pause and resume to the fragment
 * lifecycle. The binding exists only between onCreateView and onDestroyView. Inside that span,
 * onViewCreated sets up the feed with the activity, the Koin-provided FeedViewModel, this fragment
 * as listener and the "bookmarked" key. Each onResume resumes the view and refreshes the model,
 * and onPause pauses the view. Loading start and stop callbacks from the view become the model's
 * loading flag.
 */
package fr.quanevia.feed.presentation.bookmark.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import fr.quanevia.feed.presentation.common.view.FeedView

import org.koin.androidx.viewmodel.ext.android.viewModel

import viewmodel.FeedViewModel

import databinding.FragmentBookmarkedPostsBinding

class BookmarkedPostsFragment : Fragment(), FeedView.FeedListener2 {

    private var binding: FragmentBookmarkedPostsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val _binding: FragmentBookmarkedPostsBinding get() = binding!!
    private val viewModel: FeedViewModel by viewModel()


    private fun setupFeed() {
        _binding.feedView.setup(requireActivity(), viewModel, this, "bookmarked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = FragmentBookmarkedPostsBinding.inflate(inflater, container, false)

        val feed = _binding.root
        return feed
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        _binding.feedView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        _binding.feedView.resume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFeed()
    }

    override fun onLoadingStarted() {
        viewModel.setLoading(true)
    }

    override fun onLoadingStopped() {
        viewModel.setLoading(false)
    }

    /**
     * Returns without effect while the fragment is not visible. Otherwise true resumes the feed
     * and false pauses it.
     */
    fun visibilityChangedTo(visible: Boolean) {
        if (!isVisible)
            return

        if (visible)
            _binding.feedView.resume()
        else
            _binding.feedView.pause()
    }
}

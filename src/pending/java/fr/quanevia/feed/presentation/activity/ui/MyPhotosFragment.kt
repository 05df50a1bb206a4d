/*
 * Shows the user's photos feed. The binding is inflated in onCreateView, and onViewCreated wires
 * the feed view to the injected view model with this fragment as listener. Lifecycle and
 * visibility changes pause or resume the feed, while refresh, load-more and create-post events
 * come back through the listener methods.
 */
package fr.quanevia.feed.presentation.activity.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.quanevia.feed.presentation.common.view.FeedView
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import un.PhotosViewModel
import xm.FragmentMyPhotosBinding

class MyPhotosFragment : Fragment(), FeedView.Listener {

    private var _binding: FragmentMyPhotosBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, where _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModel<PhotosViewModel>()

    companion object {
        fun newInstance() = MyPhotosFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFeedView()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Pausing before super and resuming after it keeps the feed running only while the
        // fragment is resumed.
        binding.feedView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.feedView.resume()
    }

    private fun setUpFeedView() {
        binding.feedView.setup(
            requireActivity(),
            viewModel = viewModel,
            listener = this,
            from = "my_photos"
        )
    }

    fun visibilityChangedTo(visible: Boolean) {
        // isVisible is false when the fragment is hidden or has no attached view, so the call is
        // skipped and the binding is never read then.
        if (!isVisible) {
            return
        }
        if (visible) {
            binding.feedView.resume()
        } else {
            binding.feedView.pause()
        }
    }

    override fun onCreatePostClicked() {
        activity?.let {
            // Uses the same "my_photos" tag passed to setup; nothing is launched once the fragment
            // is detached from its activity.
            CreatePostActivity.CreatePostLauncher.start(it, "my_photos")
        }
    }

    override fun onRefresh() {
        viewModel.refresh(true)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }
}

/*
 * Shows a feed in a FeedView wired to a Koin-injected view model, and forwards the feed's refresh
 * and load-more requests to it. The binding lives only between onCreateView and onDestroyView. The
 * feed pauses and resumes with the fragment's lifecycle, and again through visibilityChangedTo
 * when the host switches pages.
 */
package fr.quanevia.feed.presentation.activity.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.MyCommentsFragmentBinding
import fr.quanevia.feed.presentation.common.view.FeedView
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.MyCommentsViewModel

class MyCommentsFragment : Fragment(), FeedView.FeedListener2 {

    private val viewModel: MyCommentsViewModel by viewModel()

    private var binding: MyCommentsFragmentBinding? = null
    /**
     * Throws when called before onCreateView or after onDestroyView, while the binding is null.
     */
    private fun getBinding() = binding!!

    companion object Factory {
        fun create(): MyCommentsFragment {
            return MyCommentsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyCommentsFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Clearing the binding here stops the fragment from holding views after they are
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        getBinding().feedView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getBinding().feedView.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFeed()
    }

    private fun setupFeed() {
        getBinding().feedView.setup(requireActivity(), viewModel, this, "my_comments")
    }

    override fun onRefresh() {
        viewModel.refresh(true)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    fun visibilityChangedTo(visible: Boolean) {
        // Returns early while the fragment is not visible, which also keeps getBinding from
        // running without a view.
        if(!isVisible) return
        if(visible) getBinding().feedView.resume() else getBinding().feedView.pause()
    }
}

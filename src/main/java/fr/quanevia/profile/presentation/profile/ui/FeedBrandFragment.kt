/*
 * Shows a pull-to-refresh, endlessly scrolling video list for one user, passed in as the "userId"
 * argument. ContentFragment drives the list through the overridden swipeRefreshLayout and
 * recyclerView, which both read from the view binding created in onCreateView. The view model
 * comes from Koin, built from that argument, so the fragment must be created through newInstance.
 */
package fr.quanevia.profile.presentation.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.brand.FeedBrandViewModel
import app.binding2.VideoListRefreshBinding
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.views.EndlessVideoRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeedBrandFragment : ContentFragment() {

    private var binding: VideoListRefreshBinding? = null

    /**
     * requireArguments() and the !! both throw if the fragment was built without a "userId"
     * string, for example by calling the constructor directly.
     */
    override val viewModel by viewModel<FeedBrandViewModel>(parameters = {
        parametersOf(FeedBrandViewModel.FeedBrandParams(requireArguments().getString("userId")!!))
    })

    /**
     * Throws if called before onCreateView or after onDestroy, because binding is null outside
     * that window.
     */
    private fun getBinding(): VideoListRefreshBinding {
        return binding!!
    }

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = getBinding().refreshLayout
    override val recyclerView: EndlessVideoRecyclerView
        get() = getBinding().recyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoListRefreshBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        // Clearing the binding means the refresh layout and recycler view accessors fail from here
        // on.
        binding = null
        super.onDestroy()
    }

    companion object {
        fun newInstance(userId: String): FeedBrandFragment {
            val fragment = FeedBrandFragment()
            val b = Bundle()
            b.putString("userId", userId)
            fragment.arguments = b
            return fragment
        }
    }

}

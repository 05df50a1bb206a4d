/*
 * Lists clubs through the shared ContentFragment base, which receives a view model, an endless
 * recycler view and no swipe-to-refresh layout. The binding exists from onCreateView until
 * onDestroy. The two header images either close the screen or open club creation.
 */
package fr.quanevia.club.presentation.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.VideoListBinding
import browse.BrowseGroupsRoute
import fr.quanevia.club.presentation.create.CreateClubActivity
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.views.EndlessVideoRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrowseClubFragment : ContentFragment() {
    companion object {
        fun newInstance() = BrowseClubFragment()
    }

    private var _binding: VideoListBinding? = null
    /**
     * Throws if read while _binding is null, so it may be used only between onCreateView and
     * onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * Koin resolves a BrowseGroupsRoute tied to this fragment.
     */
    override val viewModel by viewModel<BrowseGroupsRoute>()

    override val recyclerView: EndlessVideoRecyclerView
        get() = binding.videoList
    /**
     * Typed Nothing? and always null, so this screen has no pull-to-refresh.
     */
    override val swipeRefreshLayout: Nothing?
        get() = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VideoListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secondImage.setOnClickListener(::onBackClicked)
        binding.firstImage.setOnClickListener(::onCreateClubClicked)
    }

    private fun onBackClicked(view: View) {
        // Finishes the hosting activity; nothing happens if the fragment is not attached.
        activity?.finish()
    }

    private fun onCreateClubClicked(view: View) {
        // Skipped when the fragment is detached, because a Context is needed to start the
        // activity.
        activity?.let { activity ->
            CreateClubActivity.start(activity)
        }
    }
}

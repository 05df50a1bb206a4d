package fr.quanevia.home.trying.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.VideoListBinding3
import app.network.ConnectivityListener
import app.resources.ColorResources
import app.resources.ResourceIds
import app.view.applySystemBarColors
import app.view.isDarkTheme
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.views.EndlessVideoRecyclerView
import home2.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import titles.TitleHost

class HomeTryingFragment : ContentFragment(), ConnectivityListener {

    companion object {
        fun newInstance() = HomeTryingFragment()
    }

    private var binding: VideoListBinding3? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears binding.
     */
    private val requireBinding get() = binding!!
    private var titleHost: TitleHost? = null
    override val recyclerView: EndlessVideoRecyclerView
        get() = requireBinding.homeRecyclerView
    override val viewModel: HomeViewModel by viewModel()
    /**
     * This screen has no swipe-to-refresh layout.
     */
    override val swipeRefreshLayout: Nothing?
        get() = null

    private fun applyStatusBarStyle() {
        val window = activity?.window ?: return
        window.applySystemBarColors(ColorResources.statusBar, ColorResources.navigationBar, context?.isDarkTheme == false)
    }

    override fun scrollToTop() {
        // recyclerView reads the binding, so it must not be touched once the fragment is no longer
        // added.
        if (!isAdded) return
        recyclerView.O1(0)
    }

    override fun onConnectivityChanged(connected: Boolean) {
        // Connectivity changes are ignored while no binding exists.
        if (binding == null) return
        userVisible = connected

        if (connected) {
            applyStatusBarStyle()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity takes priority over the parent fragment as title host. If neither
        // implements TitleHost, no title is set.
        val parentActivity = activity as? TitleHost
        if (parentActivity != null) {
            titleHost = parentActivity
        } else {
            val parentTitleHost = parentFragment as? TitleHost
            if (parentTitleHost != null) {
                titleHost = parentTitleHost
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoListBinding3.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleHost?.setTitle(getString(ResourceIds.trying_home_title), null, null)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        // Released on detach so this fragment no longer holds its former host.
        titleHost = null
        super.onDetach()
    }
}

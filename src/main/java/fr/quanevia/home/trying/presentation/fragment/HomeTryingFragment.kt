/*
 * Hosts a home screen built around an endless video list and gives ContentFragment its recycler
 * view, a Koin-provided HomeViewModel and no swipe-to-refresh layout. On attach it picks a header
 * host, sets the title once the view exists, and clears the host on detach. Connectivity changes
 * set the user-visible hint, and regaining a connection reapplies the system bar colors.
 */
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
import header.HeaderHost

class HomeTryingFragment : ContentFragment(), ConnectivityListener {

    companion object {
        fun newInstance() = HomeTryingFragment()
    }

    private var binding: VideoListBinding3? = null
    /**
     * Throws if read while binding is null, that is before onCreateView or after onDestroy, and
     * recyclerView reads through it.
     */
    private val requireBinding get() = binding!!
    private var titleHost: HeaderHost? = null
    override val recyclerView: EndlessVideoRecyclerView
        get() = requireBinding.videoList
    override val viewModel: HomeViewModel by viewModel()
    /**
     * Null means the base class is given no pull-to-refresh layout.
     */
    override val swipeRefreshLayout: Nothing?
        get() = null

    private fun applyStatusBarStyle() {
        val window = activity?.window ?: return
        // The last flag is true only when a context exists and the theme is not dark.
        window.applySystemBarColors(ColorResources.statusBar, ColorResources.navigationBar, context?.isDarkTheme() == false)
    }

    override fun scrollToTop() {
        // Skips the scroll when the fragment is no longer added.
        if (!isAdded) return
        recyclerView.smoothScrollToPosition(0)
    }

    override fun onConnectivityChanged(connected: Boolean) {
        // Ignores changes that arrive while no view binding exists.
        if (binding == null) return
        userVisibleHint = connected

        if (connected) {
            applyStatusBarStyle()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity takes priority over the parent fragment as title host. If neither
        // implements HeaderHost, no title is set.
        val parentActivity = activity as? HeaderHost
        if (parentActivity != null) {
            titleHost = parentActivity
        } else {
            val parentHeaderHost = parentFragment as? HeaderHost
            if (parentHeaderHost != null) {
                titleHost = parentHeaderHost
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoListBinding3.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets only the title and passes null for both other header arguments. It relies on the
        // titleHost chosen in onAttach, so no title is set when no host matched.
        titleHost?.setHeader(getString(ResourceIds.trying_home_title), null, null)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        titleHost = null
        super.onDetach()
    }
}

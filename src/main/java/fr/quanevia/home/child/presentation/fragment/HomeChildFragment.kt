/*
 * Shows the home feed list as a ContentFragment and hands each view-model state's header title to
 * a HeaderHost. The binding exists from onCreateView until onDestroy, and the recycler view is
 * read through it. The host is chosen in onAttach and cleared in onDetach. Connectivity changes
 * set userVisibleHint and reapply the system bar colors once the connection is back.
 */
package fr.quanevia.home.child.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import databinding.FragmentHomeChildBinding
import extensions.collectWithLifecycle
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.views.EndlessVideoRecyclerView
import home4.HomeViewModel
import header.HeaderHost
import app.network.ConnectivityListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ColorResources
import app.view.applySystemBarColors
import app.view.isDarkTheme

class HomeChildFragment : ContentFragment(), ConnectivityListener {

    companion object {
        fun newInstance(): HomeChildFragment = HomeChildFragment()
    }

    override val viewModel: HomeViewModel by viewModel()

    private var binding: FragmentHomeChildBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroy.
     */
    private val requireBinding: FragmentHomeChildBinding
        get() {
            return binding!!
        }

    private var host: HeaderHost? = null

    // Collected on the view lifecycle while at least STARTED
    private fun observeViewModel() {
        viewModel.state.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            host?.setHeader(state.headerTitle, null, null)
        }
    }

    private fun applyWindowStyle() {
        // The last argument is true only when a context is present and isDarkTheme does not return
        // true.
        activity?.window?.applySystemBarColors(ColorResources.today, ColorResources.navigationBar, context != null && context?.isDarkTheme() != true)
    }

    /**
     * The Nothing? type means this override can only ever be null.
     */
    override val swipeRefreshLayout: Nothing?
        get() = null

    override val recyclerView: EndlessVideoRecyclerView
        get() = requireBinding.homeRecyclerView

    override fun scrollToTop() {
        // Skips the scroll when the fragment is not added to an activity.
        if (!isAdded) {
            return
        }
        recyclerView.scrollToPosition(0)
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        // Ignores callbacks that arrive while no binding is held, meaning before onCreateView or
        // after onDestroy.
        if (binding == null) {
            return
        }

        userVisibleHint = isConnected
        if (isConnected) {
            applyWindowStyle()
        }
    }

    /**
     * The activity wins over the parent fragment. If neither implements HeaderHost, host stays
     * null and header titles are dropped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is HeaderHost) {
            host = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is HeaderHost) {
                host = parentFragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeChildBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        // Drops the binding, so any later use of requireBinding or recyclerView throws.
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        // Stops header titles from reaching the host after the fragment is detached.
        host = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner is valid at this point, so the collection ends when the view is
        // destroyed.
        observeViewModel()
    }

}

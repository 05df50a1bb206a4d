/*
 * Fills in what ContentFragment leaves open: the HomePregnantViewModel from Koin, the recycler
 * view from the inflated FragmentHomeChildBinding, and no swipe-refresh layout. The binding is set
 * in onCreateView and cleared in onDestroy, so any read of recyclerView must fall between them.
 */
package fr.quanevia.home.pregnant.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.ConnectivityListener
import databinding.FragmentHomeChildBinding
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.home.pregnant.presentation.viewmodel.HomePregnantViewModel
import fr.quanevia.views.EndlessVideoRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home page of the pregnant stage, shown by the home screen: the content list of the current
 * pregnancy week. "isFromSignup" tells that the user has just signed up.
 */
class HomePregnantFragment : ContentFragment(), ConnectivityListener {

    companion object {
        /**
         * The flag is stored under the key "isFromSignup"; code that reads the arguments must use
         * the same key.
         */
        fun newInstance(isFromSignup: Boolean): HomePregnantFragment = HomePregnantFragment().apply {
            arguments = Bundle().apply { putBoolean("isFromSignup", isFromSignup) }
        }
    }

    override val viewModel: HomePregnantViewModel by viewModel()

    private var binding: FragmentHomeChildBinding? = null

    /**
     * The !! throws a NullPointerException if this is read before onCreateView or after onDestroy.
     */
    override val recyclerView: EndlessVideoRecyclerView
        get() = binding!!.homeRecyclerView

    override val swipeRefreshLayout: Nothing?
        get() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeChildBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    fun refresh() = viewModel.refresh()

    override fun onConnectivityChanged(isConnected: Boolean) {
        // With no binding the change is dropped; otherwise the user-visible hint follows the
        // connection and is false while offline.
        if (binding == null) return
        userVisibleHint = isConnected
    }
}

package fr.quanevia.home.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.network.ConnectivityListener
import databinding.FragmentHostBinding
import app.view.applySystemBarColors
import app.view.isDarkTheme
import extensions.collectWithLifecycle
import fr.quanevia.design.molecules.HeaderTitle
import fr.quanevia.home.child.presentation.fragment.HomeChildFragment
import fr.quanevia.home.pregnant.presentation.fragment.HomePregnantFragment
import fr.quanevia.home.trying.presentation.fragment.HomeTryingFragment
import fr.quanevia.inbox.presentation.activity.InboxActivity
import header.HeaderHost
import app.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import section.StageSection
import app.stage.StageViewModel
import app.stage.StageViewModel.State
import ui.loadProfilePic

class HomeFragment : Fragment(), ConnectivityListener, HeaderHost {

    private var binding: FragmentHostBinding? = null
    private var callbacks: StageSection? = null

    private var currentFragment: Fragment? = null

    private val homeViewModel: MainViewModel by activityViewModel()
    private val headerViewModel: StageViewModel by viewModel()

    /**
     * Throws while binding is null. Use it only between onCreateView and onDestroy.
     */
    private val header: HeaderTitle get() = binding!!.headerHome

    companion object {
        /**
         * The "isFromSignup" flag is only read when the pregnant stage is shown.
         */
        fun newInstance(isFromSignup: Boolean): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFromSignup", isFromSignup)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is either the activity or the parent fragment; otherwise the previous one is kept.
        val host = activity
        if (host is StageSection) {
            callbacks = host
        } else {
            val parent = parentFragment
            if (parent is StageSection) {
                callbacks = parent
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHostBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        // The binding is kept until onDestroy rather than onDestroyView, so header access stays
        // valid for the fragment's whole lifetime once inflated.
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        callbacks = null
        super.onDetach()
    }

    /**
     * Runs on every resume, so a picture changed elsewhere is shown on return. When there is no
     * user yet, the current picture stays.
     */
    override fun onResume() {
        super.onResume()
        bindUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        bindHeaderActions()
    }

    private fun bindHeaderActions() {
        header.iconStart.setOnClickListener(::onStartIconClick)
        header.iconEnd.setOnClickListener(::onEndIconClick)
    }

    /**
     * Does nothing when neither the activity nor the parent fragment implements StageSection.
     */
    private fun onStartIconClick(v: View) = callbacks?.onProfileClick()

    private fun onEndIconClick(v: View) {
        activity?.let { InboxActivity.launch(it) }
    }

    private fun observeViewModels() {
        // Both flows are collected only while the fragment is at least STARTED, so badge and stage
        // updates wait until the fragment is visible.
        homeViewModel.getBadgeStateFlow().collectWithLifecycle(this, Lifecycle.State.STARTED) { setBadgeCount(it.unreadNotification) }

        headerViewModel.getStage().collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            when (state.stage) {
                State.Stage.PREGNANT -> {
                    // The type check keeps a repeated emission of the same stage from replacing
                    // the child, which would recreate it and drop its scroll and loaded state. The
                    // title callback fires only on a real switch.
                    if (currentFragment !is HomePregnantFragment) {
                        val newFragment = HomePregnantFragment.newInstance(
                            arguments?.getBoolean("isFromSignup") == true
                        )
                        childFragmentManager.beginTransaction()
                            .replace(R.id.flContainerFragment, newFragment)
                            .commit()
                        currentFragment = newFragment
                        callbacks?.onStageChanged(
                            getString(R.string.stage_title_pregnancy), R.drawable.ic_feather_white
                        )
                    }
                }

                State.Stage.CHILD -> {
                    if (currentFragment !is HomeChildFragment) {
                        val newFragment = HomeChildFragment.newInstance()
                        childFragmentManager.beginTransaction()
                            .replace(R.id.flContainerFragment, newFragment)
                            .commit()
                        currentFragment = newFragment
                        callbacks?.onStageChanged(
                            getString(R.string.stage_title_child), R.drawable.ic_feather_white
                        )
                    }
                }

                State.Stage.TRYING -> {
                    if (currentFragment !is HomeTryingFragment) {
                        val newFragment = HomeTryingFragment.newInstance()
                        childFragmentManager.beginTransaction()
                            .replace(R.id.flContainerFragment, newFragment)
                            .commit()
                        currentFragment = newFragment
                        callbacks?.onStageChanged(
                            getString(R.string.stage_title_trying), R.drawable.ic_heart_white
                        )
                    }
                }

                // Clearing currentFragment lets the next stage emission, even the same stage as
                // before, install a new child instead of being skipped by the type checks.
                State.Stage.OTHER -> {
                    currentFragment?.let {
                        childFragmentManager.beginTransaction().remove(it).commit()
                    }
                    currentFragment = null
                }

                else -> {}
            }
        }
    }

    private fun bindUser() {
        val user = headerViewModel.getUser() ?: return
        header.iconStart.loadProfilePic(user.picture, user.uid)
    }

    private fun applyStatusBarStyle() {
        activity?.window?.applySystemBarColors(
            statusBarColor = R.color.status_bar,
            navigationBarColor = R.color.navigation_bar,
            isLight = context?.isDarkTheme() == false
        )
    }

    private fun setBadgeCount(count: Int) {
        // Returning early avoids the header accessor throwing when the view has not been created
        // yet or binding has been cleared.
        if (binding == null) return
        header.iconEndBadge.isVisible = count > 0
        // Counts above 9 are shown as "<count>+"
        header.iconEndBadge.text = if (count > 9) "$count+" else count.toString()
    }

    /**
     * Does nothing when no child is shown, for example after an OTHER stage.
     */
    fun refreshCurrentFragment() {
        when (val fragment = currentFragment) {
            is HomeTryingFragment -> fragment.viewModel.refresh()
            is HomePregnantFragment -> fragment.refresh()
            is HomeChildFragment -> fragment.viewModel.refresh()
        }
    }

    override fun setHeader(title: String?, subtitle: String?, action: View.OnClickListener?) {
        header.title.text = title
        header.setSubtitle(subtitle)
        header.titleLayout.setOnClickListener(action)
    }

    override fun onConnectivityChanged(isOnline: Boolean) {
        // This can be called from outside the view lifecycle. Without a binding, neither the child
        // nor the status bar is touched.
        if (binding == null) return
        when (val fragment = currentFragment) {
            is HomeTryingFragment -> fragment.onConnectivityChanged(isOnline)
            is HomePregnantFragment -> fragment.onConnectivityChanged(isOnline)
            is HomeChildFragment -> fragment.onConnectivityChanged(isOnline)
        }
        // The bar colours are reapplied only when coming back online. Going offline leaves them as
        // they are.
        if (isOnline) applyStatusBarStyle()
    }
}

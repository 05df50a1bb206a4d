/*
 * Shows one activity-history entry as a list, with a toolbar for going back, sharing and closing.
 * The fragment arguments supply a title resource and a list of TextWithId items, and these seed a
 * ReportViewModel. The view model's LiveData then drives the screen: item lists go to the adapter,
 * a saved log file opens the share flow, and an enabled flag shows or hides the toolbar badge. The
 * toolbar must be set up before the list, because setupToolbar creates the scroll listener that
 * setupRecyclerView attaches.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.ShakeResources
import java.io.File

internal class ActivityHistoryDetailFragment : BaseThemedFragment(
    ShakeResources.layout.shake_sdk_activity_history_detail_fragment
) {

    /**
     * Created in setupToolbar around the title view and attached to the list in setupRecyclerView.
     * It stays null if setupToolbar has not run first.
     */
    private var headerDecoration: ScrollFadeListener? = null
    private var viewModel: ReportViewModel? = null
    private var adapter: ComponentAdapter2 = ComponentAdapter2()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()

        // Both arguments are required: casting a missing value to these non-null types throws
        // here.
        val items = arguments?.getSerializable(DETAIL_FRAGMENT_ARRAY_LIST_KEY) as ArrayList<TextWithId>
        val reportTitle = arguments?.getInt(DETAIL_FRAGMENT_TITLE) as Int

        // ViewModelProvider returns the instance already stored for this fragment if one exists,
        // so the factory's title and items only seed the first one.
        viewModel = ViewModelProvider(
            this,
            ComponentFactory.createSelectionViewModel(reportTitle, items)
        )[ReportViewModel::class.java]

        viewModel?.itemsLiveData?.observe(viewLifecycleOwner) { listHolder ->
            updateUI(listHolder)
        }

        // Emits after saveLog is called from the share menu item, and each file emitted starts a
        // share.
        viewModel?.logFileLiveData?.observe(viewLifecycleOwner) { file ->
            shareFile(file)
        }

        viewModel?.enabledLiveData?.observe(viewLifecycleOwner) { enabled ->
            showUnreadBadge(enabled)
        }
    }

    private fun updateUI(listHolder: ListHolder) {
        adapter.submitList(listHolder.items)
    }

    private fun shareFile(file: File) {
        context?.let { FileSharer.shareFile(it, file) }
    }

    private fun showUnreadBadge(show: Boolean) {
        val root = view?.findViewById<FrameLayout>(ShakeResources.Ids.shake_sdk_toolbar_root)
        val badgeView = root?.findViewById<ImageView>(ShakeResources.Ids.shake_sdk_toolbar_badge)
        if (show) {
            badgeView?.visibility = View.VISIBLE
        } else {
            badgeView?.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = view?.findViewById<RecyclerView>(ShakeResources.Ids.shake_sdk_recycler_ui)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Attaches the listener only if setupToolbar has already created it.
        headerDecoration?.let { recyclerView?.addOnScrollListener(it) }
    }

    private fun setupToolbar() {
        val root = view?.findViewById<FrameLayout>(ShakeResources.Ids.shake_sdk_toolbar_root)
        val toolbar = root?.findViewById<MaterialToolbar>(ShakeResources.Ids.shake_sdk_toolbar)

        // Clearing first leaves only this screen's menu items on the toolbar.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(ShakeResources.menu.shake_sdk_menu_activity_history_detail)
        toolbar?.navigationIcon = context?.let { ContextCompat.getDrawable(it, ShakeResources.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener {
            navigateBack()
        }

        // viewModel is still null while this runs, but the listener reads it on click, after
        // onViewCreated has assigned it.
        toolbar?.menu?.findItem(ShakeResources.Ids.shake_sdk_action_share)?.setOnMenuItemClickListener {
            viewModel?.saveLog()
            true
        }

        toolbar?.menu?.findItem(ShakeResources.Ids.shake_sdk_action_close)?.setOnMenuItemClickListener {
            closeShakeAndDismiss()
            true
        }

        val titleView = root?.findViewById<TextView>(ShakeResources.Ids.shake_sdk_toolbar_title)
        // Uses the same title resource id that seeds the view model.
        titleView?.text = context?.getString(arguments?.getInt(DETAIL_FRAGMENT_TITLE) ?: 0)

        // Wraps the title view; setupRecyclerView registers it on the list's scroll.
        headerDecoration = ScrollFadeListener(titleView)
    }

    companion object {
        /**
         * Callers must put an Int string resource under the title key and a serializable
         * ArrayList<TextWithId> under the list key.
         */
        const val DETAIL_FRAGMENT_TITLE = "detailFragmentTitle"
        const val DETAIL_FRAGMENT_ARRAY_LIST_KEY = "detailFragment"
    }
}

/*
 * Shows the current report's activity history as a list and routes view-model events to detail
 * navigation, file sharing and an unread badge. onViewCreated runs setupToolbar before
 * setupRecyclerView, because the toolbar step creates the ScrollFadeListener that the list step
 * attaches. It then takes the report from the ReportViewModel2 kept in the app-wide store and
 * builds an ActivityHistoryViewModel, owned by this fragment, from that report. After setup, all
 * screen changes come from LiveData observers tied to the view lifecycle. Toolbar actions call
 * back into the view model or the host.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import java.io.File

internal class ActivityHistoryFragment :
    BaseThemedFragment(R.layout.shake_sdk_activity_history_fragment) {

    /**
     * Store shared beyond this fragment; when it is null, no ReportViewModel2 is looked up and an
     * empty ShakeReport is used instead.
     */
    private var sharedViewModelStore: ViewModelStore? = AppServices.getViewModelStore()
    private var reportViewModel: ReportViewModel2? = null
    private var viewModel: ActivityHistoryViewModel? = null

    /**
     * Stays null until setupToolbar assigns it, so setupRecyclerView only attaches it when the
     * toolbar step ran first.
     */
    private var itemDecoration: ScrollFadeListener? = null
    private val adapter: ComponentAdapter = ComponentAdapter()

    // Setup
    // ----------------------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupRecyclerView, or itemDecoration is still null and the scroll
        // listener is never added.
        setupToolbar()
        setupRecyclerView()
        // ViewModelProvider uses this factory only when the store holds no ReportViewModel2 yet,
        // so an existing instance keeps its report.
        val viewModelFactory = sharedViewModelStore?.let {
            ViewModelProvider(
                it,
                ComponentFactory.createFormViewModel(ShakeReport())
            )
        }
        reportViewModel = viewModelFactory?.get(ReportViewModel2::class.java)
        // Falls back to an empty report when the store or its view model is missing.
        val report = reportViewModel?.report ?: ShakeReport()

        // Passing this fragment as owner keeps the history view model private to this screen
        // instead of the shared store.
        val factory = ViewModelProvider(
            this,
            ComponentFactory.createReportEditor(report)
        )

        viewModel = factory.get(ActivityHistoryViewModel::class.java)
        // Observables
        // ----------------------------------------------------------------------------------------------------
        
        viewModel?.items?.observe(viewLifecycleOwner) {
            updateUI(it)
        }

        // Each detail stream emits a Pair of an Int and a list of TextWithId, and all of them go
        // to the same navigation handler.
        viewModel?.systemEventDetail?.observe(viewLifecycleOwner) {
            navigateDetailScreen(it)
        }

        viewModel?.screenEventDetail?.observe(viewLifecycleOwner) {
            navigateDetailScreen(it)
        }

        viewModel?.userActionDetail?.observe(viewLifecycleOwner) {
            navigateDetailScreen(it)
        }

        viewModel?.networkRequestDetail?.observe(viewLifecycleOwner) {
            navigateDetailScreen(it)
        }

        viewModel?.customLogDetail?.observe(viewLifecycleOwner) {
            navigateDetailScreen(it)
        }

        viewModel?.notificationDetail?.observe(viewLifecycleOwner) {
            navigateDetailScreen(it)
        }

        viewModel?.consoleLogDetail?.observe(viewLifecycleOwner) {
            navigateDetailScreen(it)
        }

        viewModel?.exportFile?.observe(viewLifecycleOwner) {
            shareFile(it)
        }

        viewModel?.pending?.observe(viewLifecycleOwner) { show ->
            showUnreadBadge(show)
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        if (recyclerView != null) {
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
        }
        itemDecoration?.let {
            recyclerView?.addOnScrollListener(it)
        }
    }

    private fun setupToolbar() {
        val toolbarContainer = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarContainer?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        // Clearing first keeps menu items from piling up when the view is created again.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.shake_sdk_menu_activity_history)
        toolbar?.setNavigationIcon(context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.shake_sdk_ic_back
            )
        })
        toolbar?.setNavigationOnClickListener {
            navigateBack()
        }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_filter)?.setOnMenuItemClickListener {
            showFilterDialog()
            true
        }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_share)?.setOnMenuItemClickListener {
            // Nothing is shared here directly; the file comes back through the exportFile
            // observer, which calls shareFile.
            viewModel?.exportActivityHistory()
            true
        }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            closeShakeAndDismiss()
            true
        }
        val title = toolbarContainer?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        if (title != null) {
            title.text = context?.getString(R.string.shake_sdk_activity_history_screen_title)
        }
        // Built from the title view, which may be null if the layout lacks it.
        itemDecoration = ScrollFadeListener(title)
    }

    // User interaction
    // ----------------------------------------------------------------------------------------------------

    private fun showFilterDialog() {
        val items = viewModel?.buildFilterOptions()
        // Without a view model there are no options, so no dialog opens.
        if (items == null) return
        val dialog = BottomSheetToggleDialog(
            R.string.shake_sdk_activity_history_dialog_filter_title,
            items
        )
        // Toggle the filter for the selected item
        dialog.onSelected = { item, isChecked ->
            viewModel?.setFilterEnabled(item.id, isChecked)
        }
        dialog.show(childFragmentManager, BottomSheetToggleDialog::class.java.simpleName)
    }

    // Rendering
    // ----------------------------------------------------------------------------------------------------

    private fun updateUI(holder: ListHolder) {
        adapter.submitList(holder.items)
    }

    // Navigation
    // ----------------------------------------------------------------------------------------------------

    private fun navigateDetailScreen(v: Pair<Int, List<TextWithId>>) {
        // Without a host the event is dropped; the list is copied into an ArrayList before it is
        // handed over.
        host?.showActivityHistoryDetail(v.first, ArrayList(v.second))
    }

    // Platform glue
    // ----------------------------------------------------------------------------------------------------

    private fun shareFile(file: File) {
        // A detached fragment has no context, so the export is not shared.
        context?.let { FileSharer.shareFile(it, file) }
    }
    
    private fun showUnreadBadge(show: Boolean) {
        val toolbarContainer = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val badge = toolbarContainer?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        // GONE rather than INVISIBLE, so the hidden badge takes no space in the toolbar.
        if (show) badge?.visibility = View.VISIBLE else badge?.visibility = View.GONE
    }
}

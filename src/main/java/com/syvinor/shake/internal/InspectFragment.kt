/*
 * Shows the inspect screen for a report: a toolbar with back and close actions above a list of
 * text panels. The fragment takes a report view model from an app-wide store and builds a
 * ticket-detail view model around that report. It then turns the ticket-detail model's live data
 * into list updates, navigation to the activity history, metadata or crash detail screens, and a
 * toolbar badge.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class InspectFragment : BaseThemedFragment(R.layout.shake_sdk_inspect_fragment) {

    private var titleHelper: ScrollFadeListener? = null
    private var adapter = TextHeadingPanelComponentAdapter()
    private var viewModel: TicketDetailViewModel? = null

    private var reportViewModel: ReportViewModel2? = null
    /**
     * May be null; then no report view model is made, and a blank ShakeReport is used below.
     */
    private var reportViewModelStore = AppServices.getViewModelStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard is hidden as soon as the fragment is created, before its view exists.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar must be set up first because it creates titleHelper, which setupRecyclerView
        // attaches as a scroll listener.
        setupToolbar()
        setupRecyclerView()

        // The provider returns an instance already held in the store, so the form factory's blank
        // ShakeReport applies only when none exists yet.
        reportViewModel = reportViewModelStore?.let {
            ViewModelProvider(
                it, ComponentFactory.createFormViewModel(ShakeReport())
            )[ReportViewModel2::class.java]
        }

        // Scoped to this fragment rather than to the shared store.
        viewModel = ViewModelProvider(
            this@InspectFragment,
            ComponentFactory.createReportUploader(reportViewModel?.report ?: ShakeReport())
        )[TicketDetailViewModel::class.java]

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and do not
        // pile up when it is recreated.
        viewModel?.screenState?.observe(viewLifecycleOwner) { ui ->
            updateUI(ui)
        }

        viewModel?.loadingState?.observe(viewLifecycleOwner) { state ->
            navigateToActivityHistory(state)
        }

        viewModel?.metadataState?.observe(viewLifecycleOwner) { state ->
            navigateToMetadata(state)
        }

        viewModel?.crashState?.observe(viewLifecycleOwner) { state ->
            navigateToCrash(state)
        }

        viewModel?.crashReportFlag?.observe(viewLifecycleOwner) { state ->
            showUnreadBadge(state)
        }
    }

    private fun navigateToActivityHistory(show: Boolean) {
        host?.showActivityHistory()
    }

    private fun navigateToMetadata(list: List<TextWithId>) {
        // The list is copied into an ArrayList, the type the host method takes.
        host?.showActivityHistoryDetail(
            R.string.shake_sdk_inspect_ticket_metadata_button,
            ArrayList(list)
        )
    }

    private fun navigateToCrash(list: List<TextWithId>) {
        host?.showActivityHistoryDetail(
            R.string.shake_sdk_activity_history_detail_crash,
            ArrayList(list)
        )
    }

    private fun showUnreadBadge(show: Boolean) {
        view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
            ?.isVisible = show
    }

    private fun updateUI(ui: ListHolder) {
        // A copy is submitted because ListAdapter ignores a submitList call with the same list
        // instance it already holds.
        adapter.submitList(ui.items.toList())
    }

    private fun onNavigationClick() {
        navigateBack()
    }

    private fun onCloseMenuItemClick() {
        closeShakeAndDismiss()
    }

    private fun setupRecyclerView(){
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // Skipped while titleHelper is null, which is the case if the toolbar setup has not run
        // yet.
        titleHelper?.let { recyclerView?.addOnScrollListener(it) }
    }

    private fun setupToolbar(){
        val toolbar = view?.findViewById<FrameLayout?>(R.id.shake_sdk_toolbar_root)
        val materialToolbar = toolbar?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        materialToolbar?.navigationIcon =
            context?.let { ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        materialToolbar?.setNavigationOnClickListener { onNavigationClick() }
        materialToolbar?.menu?.findItem(R.id.shake_sdk_action_close)
            ?.setOnMenuItemClickListener {
                onCloseMenuItemClick()
                true
            }
        val title = toolbar?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        title?.text = context?.getString(R.string.shake_sdk_inspect_ticket_title)
        // Wraps the title view; setupRecyclerView registers it on the list.
        titleHelper = ScrollFadeListener(title)
    }

}

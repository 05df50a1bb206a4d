/*
 * Builds the new-ticket form from the shared ReportViewModel2 and adds the invocation's screenshot
 * and video to it. The form's list, the submit button's state, picker sheets, file picking, and
 * moves to the inspect or drawing screens all follow the view model's LiveData. A successful
 * submit closes the kit.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * The new-ticket screen (written from its callers, ShakeActivity and ReportViewModel2): the report's
 * form with the screenshot and video the kit took when it was invoked. Its view model lives in the
 * shared store, so the inspect, activity-history and drawing screens see the same report.
 */
internal class NewTicketFragment : BaseThemedFragment(R.layout.shake_sdk_new_ticket_fragment) {

    private val adapter = ComponentAdapter4()
    private var viewModel: ReportViewModel2? = null

    /**
     * The launcher is registered as a field so that it exists before the fragment is created, as
     * the Activity Result API requires. A null uri, when the user cancels, adds nothing.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel?.addOtherAttachment(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        toolbar?.navigationIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener { navigateBack() }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            closeShakeAndDismiss()
            true
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        val invocation = AppServices.getGeneratedReport()
        // The factory's report is used only when the shared store has no ReportViewModel2 yet. If
        // one exists, it is reused together with the report it was built with.
        val model = ViewModelProvider(
            AppServices.getViewModelStore(),
            ComponentFactory.createFormViewModel(invocation?.report ?: ShakeReport())
        )[ReportViewModel2::class.java]
        viewModel = model
        // This runs on every view creation, including a return from another screen. A null path
        // adds nothing.
        invocation?.screenshot?.let { model.addScreenshotAttachment(it) }
        invocation?.video?.let { model.addVideoAttachment(it) }

        val submitButton = view.findViewById<ImageButton>(R.id.shake_sdk_submit_button)
        submitButton.setOnSafeClickListener { model.submitReport() }

        model.screenState.observe(viewLifecycleOwner) { adapter.submitList(it.items.toList()) }
        model.canSubmit.observe(viewLifecycleOwner) { submitButton.isEnabled = it }
        model.pickerEvent.observe(viewLifecycleOwner) { showPicker(it) }
        model.inspectEvent.observe(viewLifecycleOwner) { host?.showInspectScreen() }
        model.imageAttachmentEvent.observe(viewLifecycleOwner) { host?.showAttachmentMark(it) }
        model.fileAttachEvent.observe(viewLifecycleOwner) { filePicker.launch("*/*") }
        // After a successful submit, the whole kit closes instead of going back.
        model.submittedEvent.observe(viewLifecycleOwner) { closeShakeAndDismiss() }
    }

    private fun showPicker(picker: PickerComponent) {
        // Detached from its context, the fragment shows no sheet.
        val context = context ?: return
        // The label is the literal text if set, else the string resource, else "". The icon is the
        // drawable if set, else the resource, else none.
        val items = picker.items.map { item ->
            ListDialogItem(
                item.id,
                item.textValue ?: item.text?.let { context.getString(it) } ?: "",
                item.iconValue ?: item.icon?.let { ContextCompat.getDrawable(context, it) },
            )
        }
        val sheet = ListBottomSheet(picker.count, picker.subtitle, items)
        // The chosen entry goes back to the view model with its picker, so it knows which field
        // was answered.
        sheet.onItemClick = { viewModel?.onPickerItemSelected(picker, it.id) }
        // The child fragment manager ties the sheet to this fragment's lifecycle.
        sheet.show(childFragmentManager, ListBottomSheet::class.java.simpleName)
    }
}

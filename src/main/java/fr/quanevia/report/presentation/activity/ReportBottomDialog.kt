/*
 * Bottom-sheet dialog that runs reporting a comment, user or post. Each companion entry point
 * first constructs the matching tracker object, then creates the dialog with the reported id, the
 * owning user id and the report kind as arguments, from which the view model is lazily built.
 * After the view is created it observes view-model state and shows the question page. Child pages
 * call back through the three listener interfaces to submit a report, swap pages or dismiss. State
 * changes drive a loading dialog, an error dialog with a retry choice, and the success page, while
 * the host hears about the result through Callback.
 */
package fr.quanevia.report.presentation.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.binding2.ConstraintFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import app.extensions.showDialog
import extensions.collector
import fr.quanevia.analytics.trackers.ContentPostTrackers
import fr.quanevia.analytics.trackers.ReportCommentTracker
import fr.quanevia.analytics.trackers.ReportMomTracker
import fr.quanevia.analytics.trackers.ReportPostTracker
import fr.quanevia.analytics.trackers.mapToTrackerItem
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.models.Comment
import fr.quanevia.report.domain.model.Report
import fr.quanevia.report.domain.model.ReportReason
import fr.quanevia.report.presentation.fragment.ReportOtherReasonFragment
import fr.quanevia.report.presentation.fragment.ReportOtherReasonFragment.OtherReasonListener
import fr.quanevia.report.presentation.fragment.ReportQuestionFragment
import fr.quanevia.report.presentation.fragment.ReportQuestionFragment.QuestionListener
import fr.quanevia.report.presentation.fragment.ReportSuccessFragment
import fr.quanevia.report.presentation.fragment.ReportSuccessFragment.SuccessListener
import fr.quanevia.utils.LoadingDialogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import report.viewmodel.ReportViewModel

class ReportBottomDialog :
    BottomSheetDialogFragment(),
    QuestionListener, OtherReasonListener, SuccessListener {

    interface Callback {
        fun onClosed()
        fun onOtherReasonSelected()
    }

    companion object {
        /**
         * Stores the ids and report kind in arguments rather than fields, so the lazy view model
         * can read them back even after the fragment is recreated. Shows the dialog under the
         * class name tag and returns it so callers can attach a listener.
         */
        private fun showReportDialog(
            manager: FragmentManager,
            idModelReported: String,
            userId: String,
            report: Report,
        ): ReportBottomDialog {
            val dialog = ReportBottomDialog()
            dialog.arguments = Bundle().apply {
                putString("IdModelReported", idModelReported)
                putString("UserId", userId)
                putSerializable("Report", report)
            }
            dialog.showDialog(manager, ReportBottomDialog::class.java.name)
            return dialog
        }

        fun reportComment(activity: FragmentActivity, post: FeedItem.Item, comment: Comment) {
            ReportCommentTracker(post, comment)
            // A comment with a null userId opens no dialog, though its tracker object has already
            // been constructed.
            comment.userId?.let {
                showReportDialog(
                    activity.supportFragmentManager,
                    comment.id,
                    it,
                    Report.COMMENT,
                )
            }
        }

        fun reportUser(activity: FragmentActivity, userId: String) {
            ReportMomTracker(userId)
            // A user report passes the user id both as the reported model id and as the user id.
            showReportDialog(
                activity.supportFragmentManager,
                userId,
                userId,
                Report.USER,
            )
        }

        fun reportPost(activity: FragmentActivity, item: FeedItem.Item, listener: Callback? = null) {
            ReportPostTracker(item)
            // Requires item.authorId to be non-null; a null throws a NullPointerException here
            // before any dialog is shown.
            showReportDialog(
                activity.supportFragmentManager,
                item.id,
                item.authorId!!,
                Report.POST,
            ).apply {
                // The listener is kept only on this instance, unlike the arguments, and onAttach
                // overwrites it if the host activity implements Callback.
                this.listener = listener
            }
        }

        fun reportContentPost(activity: FragmentActivity, item: PostItemUIModel, listener: Callback?) {
            ContentPostTrackers.ReportContentPostTracker(item.mapToTrackerItem())
            showReportDialog(
                activity.supportFragmentManager,
                item.id,
                item.author.id,
                Report.POST,
            ).apply {
                this.listener = listener
            }
        }
    }

    /**
     * Built on first access from the three arguments written by showReportDialog. A dialog created
     * without them throws, so instances must come from the companion functions.
     */
    private val viewModel: ReportViewModel by viewModel {
        parametersOf(
            ReportViewModel.ReportParams(
                idModelReported = requireArguments().getString("IdModelReported")!!,
                report = requireArguments().getSerializable("Report") as Report,
                userId = requireArguments().getString("UserId")!!,
            ),
        )
    }

    private var _binding: ConstraintFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var listener: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity host that implements Callback becomes the listener, replacing whatever value
        // the field held.
        if (context is Callback) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, app.R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches do not close the sheet; it closes only when a
        // child-page callback calls dismiss.
        isCancelable = false
        // Expands the sheet fully once shown, so the page never opens collapsed to its peek
        // height.
        dialog.setOnShowListener {
            (dialog as BottomSheetDialog).behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ConstraintFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        // Drops the host reference so the detached dialog no longer calls into it.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeState()

        showQuestionPage()
    }

    private fun observeState() {
        // Collection is tied to this fragment's lifecycle at the STARTED state, and each state
        // below updates the UI.
        viewModel.state.collector(this@ReportBottomDialog, Lifecycle.State.STARTED) { state ->
            when (state) {
                ReportViewModel.ReportState.Idle -> Unit
                // Loading shows a dialog on the activity; the Error and Success branches both
                // dismiss it before acting.
                ReportViewModel.ReportState.Loading -> {
                    activity?.let { LoadingDialogHelper.showLoadingDialog(it) }
                }
                is ReportViewModel.ReportState.Error -> {
                    activity?.let { activity ->
                        LoadingDialogHelper.dismissDialog(activity)
                        // The message depends on isNoConnection. Try again resubmits with the
                        // reason and text held by the error state, so the retry repeats exactly
                        // the failed submission.
                        ChoiceDialog(activity).showWithTitleResNoDesc(
                            if (state.isNoConnection) app.R.string.youre_in_a_fur_hurry_there_try_again_in_30_seconds
                            else app.R.string.something_went_wrong_please_try_again_later,
                            listOf(
                                ChoiceDialog.Choice(
                                    app.R.string.try_again_upp,
                                    ChoiceDesign.PRIMARY
                                ) { viewModel.submitReport(state.reason, state.text) },
                                ChoiceDialog.Choice(app.R.string.nevermind, ChoiceDesign.TEXT),
                            ),
                        )
                    }
                }
                ReportViewModel.ReportState.Success -> {
                    activity?.let { LoadingDialogHelper.dismissDialog(it) }
                    // A successful submission replaces whichever page was showing with the success
                    // page.
                    showSuccessPage()
                }
            }
        }
    }

    // region pages

    private fun showOtherReasonPage() {
        // Each page helper replaces the fragment in binding.container, so only one page is visible
        // at a time. The view must exist when these run.
        childFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                ReportOtherReasonFragment.create(),
            ).commit()
    }

    /**
     * The question page is created for the report kind the view model currently holds.
     */
    private fun showQuestionPage() {
        childFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                ReportQuestionFragment
                    .create(viewModel.currentReport()),
            ).commit()
    }

    private fun showSuccessPage() {
        childFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                ReportSuccessFragment.create(),
            ).commit()
    }

    // endregion

    override fun onReasonSelected(reason: ReportReason) {
        // Choosing a reason submits at once; the outcome comes back only through the observed
        // state.
        viewModel.submitReport(reason)
    }

    override fun onCancel() {
        // Returns to a fresh question page rather than popping a back stack, since no page
        // transaction is added to one.
        showQuestionPage()
    }

    override fun onClose() {
        // Notifies the host before dismissing; onDismiss and onContinue dismiss without notifying
        // it.
        listener?.onClosed()
        dismiss()
    }

    override fun onHome() {
        // Unfollow the reported user before notifying the host and dismissing.
        viewModel.unfollowReportedUser()
        // This forwards the Callback method to the host, unlike this class's own
        // onOtherReasonSelected below, which only swaps pages.
        listener?.onOtherReasonSelected()
        dismiss()
    }

    override fun onSubmit(description: String) {
        // Free-text submissions pass only the text, leaving the reason to submitReport's default.
        viewModel.submitReport(text = description)
    }

    override fun onDismiss() {
        dismiss()
    }

    override fun onOtherReasonSelected() {
        // Same name as Callback.onOtherReasonSelected but a different interface: here it opens the
        // other-reason page inside the sheet.
        showOtherReasonPage()
    }

    override fun onContinue() {
        dismiss()
    }

}

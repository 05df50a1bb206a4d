/*
 * Shows the reasons of a Report passed in the arguments as tappable rows and reports the user's
 * choice to a host that implements QuestionListener. create stores the Report under the "Report"
 * key. onViewCreated reads it back, sets the title, and adds one OptionRowView per reason plus an
 * optional other-reason row. The host is found by checking the activity, then the parent fragment;
 * it is held from onAttach to onDetach, and the binding from onCreateView to onDestroyView. Taps
 * on a reason are sent after a 300 ms delay, while the other-reason row and the two dismiss
 * controls call the listener at once.
 */
package fr.quanevia.report.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.InfoRowBinding
import fr.quanevia.report.domain.model.ReportReason
import fr.quanevia.report.domain.model.Report
import app.resources.ResourceIds
import app.ui.widget.OptionRowView

class ReportQuestionFragment : Fragment() {

    interface QuestionListener {
        fun onReasonSelected(reason: ReportReason)
        fun onOtherReasonSelected()
        fun onDismiss()
    }

    companion object Factory {
        fun create(report: Report): ReportQuestionFragment = ReportQuestionFragment().apply {
            val arguments = Bundle()
            // This key must match the one read in onViewCreated, and putSerializable requires
            // Report to be Serializable.
            arguments.putSerializable("Report", report)
            this.arguments = arguments
        }
    }

    private var binding: InfoRowBinding? = null
    private var listener: QuestionListener? = null
    private val mBinding get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is QuestionListener) {
            listener = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is QuestionListener) {
                listener = parentFragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InfoRowBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // handle navigation
        mBinding.iconImage.setOnClickListener {
            listener?.onDismiss()
        }

        // cancel
        mBinding.titleText.setOnClickListener {
            // The icon and the title both lead to the same onDismiss callback.
            listener?.onDismiss()
        }

        // assign report
        val report = requireArguments().getSerializable("Report") as Report
        mBinding.valueText.setText(report.titleRes)

        // load report reasons
        addReasonViews(report.reasons)
        // Added after addReasonViews, so this row always comes last in the container.
        if (report.withOtherReason) {
            val infoContainer = mBinding.infoContainer
            val parentActivity = mBinding.root.context
            infoContainer.addView(OptionRowView(parentActivity).apply {
                bindTitleResource(ResourceIds.otherReason, "\uD83E\uDD14", false) {
                    listener?.onOtherReasonSelected()
                }
            })
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    private fun addReasonViews(reasons: List<ReportReason>?) {
        val parentActivity = mBinding.root.context
        // A null or empty list adds no rows, but the caller may still add the other-reason row.
        if (reasons.isNullOrEmpty()) return
        val infoContainer = mBinding.infoContainer

        for (reason in reasons) {
            infoContainer.addView(OptionRowView(parentActivity).apply {
                bindTitleResource(reason.title, reason.emoji, false) {
                    // dispatch user's choice after a short delay, if the fragment is still visible
                    mBinding.root.postDelayed({
                        if (this@ReportQuestionFragment.isVisible) listener?.onReasonSelected(reason)
                    }, 300)
                }
            })
        }
    }
}

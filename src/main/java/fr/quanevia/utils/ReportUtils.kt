/*
 * Shows report dialogs for posts, comments, reviews, poi and users, turns the chosen list position
 * into a reason code and sends it through ApiReports. Positions that map to "other" (5 for
 * content, 1 for users) first open a text-input dialog, and the typed text goes along as the
 * description. Other choices send at once. sendReport shows the activity's loader, creates a
 * tracker for some kinds and runs the request off the main thread. Back on the main thread, it
 * hides the loader and shows a confirmation dialog.
 */
package fr.quanevia.utils

import android.app.Activity
import android.content.Context
import android.text.InputType
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.ReportMomTracker
import fr.quanevia.analytics.trackers.PostTrackers
import fr.quanevia.ws.backend.services.reports.ApiReports
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ReportUtils {

    fun showReportPostDialog(activity: Activity, id: String) {
        showReportDialog(activity, id, "post")
    }

    fun showReportCommentDialog(activity: Activity, id: String) {
        showReportDialog(activity, id, "comment")
    }

    fun showReportReviewDialog(activity: Activity, id: String) {
        showReportDialog(activity, id, "review")
    }

    fun showReportPoiDialog(activity: Activity, id: String) {
        showReportDialog(activity, id, "poi")
    }

    fun showReportMomDialog(activity: Activity, id: String) {
        // Position 0 is preselected, and the callback returns true so a tap only moves the
        // selection; the choice is read from selectedIndex when OK is pressed.
        val builder = MaterialDialog.Builder(activity)
                .title(R.string.report_dialog_title)
                .items(R.array.report_user_reasons)
                .itemsCallbackSingleChoice(0, { _, _, _, _ ->
                    true;
                })
                .cancelable(true)
                .positiveText(R.string.ok_capitalize)
                .negativeText(R.string.cancel)
                .onPositive { dialog: MaterialDialog, _: DialogAction ->
                    val reason = getReasonToReportUser(dialog.selectedIndex)
                    if (reason != null) {
                        // Position 1 maps to "other", so the user types a description first;
                        // position 0 sends "fake_account" straight away.
                        if (dialog.selectedIndex == 1) {
                            showDescriptionDialog(activity, id, "user", reason)
                        } else {
                            sendReport(activity, id, "user", reason, null)
                        }
                    }
                }
        builder.build().show()
    }

    /**
     * reportedClass is the string sent to the API, e.g. "poi" from showReportPoiDialog.
     */
    private fun showReportDialog(activity: Activity, id: String, reportedClass: String) {
        val builder = MaterialDialog.Builder(activity)
                .title(R.string.report_dialog_title)
                .items(R.array.report_reasons)
                .itemsCallbackSingleChoice(0, { _, _, _, _ ->
                    true;
                })
                .cancelable(true)
                .positiveText(R.string.ok_capitalize)
                .negativeText(R.string.cancel)
                .onPositive { dialog: MaterialDialog, _: DialogAction ->
                    val reason = getReasonToReport(dialog.selectedIndex)
                    if (reason != null) {
                        // Positions above 5 also become "other" but skip the description; e.g.
                        // position 2 sends "advertising" with a null description.
                        if (dialog.selectedIndex == 5) {
                            showDescriptionDialog(activity, id, reportedClass, reason)
                        } else {
                            sendReport(activity, id, reportedClass, reason, null)
                        }
                    }
                }
        builder.build().show()
    }

    /**
     * Hint and prefill are both null; the submitted text becomes the report's description.
     */
    private fun showDescriptionDialog(activity: Activity, id: String, reportedClass: String, reason: String) {
        val builder = MaterialDialog.Builder(activity)
                .title(R.string.report_description_title)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, null, { _, input ->
                    sendReport(activity, id, reportedClass, reason, input.toString())
                })
        builder.show()
    }

    /**
     * The activity must be a BaseActivity, or the cast throws before any request starts.
     */
    private fun sendReport(activity: Activity, id: String, reportedClass: String, reason: String, description: String?) {
        (activity as BaseActivity).showLoader()
        // Review and poi reports create no tracker.
        when (reportedClass) {
            "post" -> {
                PostTrackers("report post", hashMapOf("uuid" to id))
            }
            "user" -> {
                ReportMomTracker()
            }
            "comment" -> {
                PostTrackers("report comment", hashMapOf("comment uuid" to id))
            }
        }

        // Both the success and error branches hide the loader and show the same confirmation, so
        // the user sees it whatever the outcome.
        ApiReports.report(id, reportedClass, reason, description)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (activity as BaseActivity).hideLoader()
                    showReportSuccessDialog(activity)
                }, {
                    (activity as BaseActivity).hideLoader()
                    showReportSuccessDialog(activity)
                })
    }

    private fun showReportSuccessDialog(context: Context) {
        val builder = MaterialDialog.Builder(context)
                .title(R.string.reported_title)
                .positiveText(R.string.ok_capitalize)
                .onPositive { dialog: MaterialDialog, _: DialogAction ->
                    dialog.dismiss()
                }
        builder.show()
    }

    /**
     * Positions 0 to 4 have fixed codes; anything else becomes "other".
     */
    private fun getReasonToReport(i: Int): String {
        return when (i) {
            0 -> "insult"
            1 -> "harassment"
            2 -> "advertising"
            3 -> "fake_account"
            4 -> "shocking_content"
            else -> "other"
        }
    }

    /**
     * Only position 0 has its own code.
     */
    private fun getReasonToReportUser(i: Int): String {
        return when (i) {
            0 -> "fake_account"
            else -> "other"
        }
    }
}

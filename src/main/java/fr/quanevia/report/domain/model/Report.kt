package fr.quanevia.report.domain.model

import androidx.annotation.StringRes
import fr.quanevia.R

/**
 * What can be reported from the overflow menus (ReportBottomDialog.reportPost, reportComment,
 * reportUser): the question the sheet asks, the reasons it offers, whether a free text reason
 * may be written, and the class name sent to the backend as `reported_class`.
 */
enum class Report(
    @StringRes val titleRes: Int,
    val reasons: List<ReportReason>,
    val withOtherReason: Boolean,
    val classKey: String,
) {
    POST(
        R.string.report_dialog_title,
        listOf(
            ReportReason(null, R.string.report_reason_inappropriate, "inappropriate"),
            ReportReason(null, R.string.report_reason_spam, "spam"),
            ReportReason(null, R.string.report_reason_harassment, "harassment"),
        ),
        true,
        "item",
    ),
    COMMENT(
        R.string.report_dialog_title,
        listOf(
            ReportReason(null, R.string.report_reason_inappropriate, "inappropriate"),
            ReportReason(null, R.string.report_reason_spam, "spam"),
            ReportReason(null, R.string.report_reason_harassment, "harassment"),
        ),
        true,
        "comment",
    ),
    USER(
        R.string.profile_option_report_profile,
        listOf(
            ReportReason(null, R.string.report_reason_fake_profile, "fake_profile"),
            ReportReason(null, R.string.report_reason_spam, "spam"),
            ReportReason(null, R.string.report_reason_harassment, "harassment"),
        ),
        true,
        "user",
    ),
}

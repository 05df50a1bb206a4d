package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import java.io.Serializable

/**
 * A bug report as the kit builds it and posts it to issue tracking (feedback) or crash reporting
 * (crash). Only the @Expose fields are sent; a feedback report's screenshot is uploaded first and
 * sent as its URL, and the local video and files stay on the device.
 */
class ShakeReport : Serializable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("issue_reported_time")
    @Expose
    var issueReportedTime: String? = null

    @SerializedName("type")
    @Expose
    var reportType: String? = null

    @SerializedName("user_reported")
    @Expose
    var userReported: Boolean = false

    @SerializedName("custom_fields")
    @Expose
    var customFields: List<CustomField> = mutableListOf()

    @SerializedName("tags")
    @Expose
    var tags: MutableList<String> = mutableListOf()

    @SerializedName("chat_message")
    @Expose
    var chatMessage: String? = null

    @SerializedName("stack_trace")
    @Expose
    var stackTrace: String? = null

    @SerializedName("metadata")
    @Expose
    var metadata: Map<String, String>? = null

    @SerializedName("activity_history")
    @Expose
    var activityHistory: ActivityHistory? = null

    @SerializedName("black_box")
    @Expose
    var blackBox: BlackBox? = null

    var localScreenshot: String? = null

    /** Where the server keeps the screenshot (ReportUploader uploads it before the report). */
    @SerializedName("screenshot_url")
    @Expose
    var screenshotUrl: String? = null

    var localVideo: String? = null

    var localFiles: MutableList<ShakeFile> = mutableListOf()

    val isCrashReport: Boolean
        get() = ReportType.isCrashReport(reportType)
}

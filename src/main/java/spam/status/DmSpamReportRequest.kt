package spam.status

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The conversation whose last message looked like spam (the body of DmSpamReportService.reportSpam). */
data class DmSpamReportRequest(
    @SerializedName("conversation_id")
    @Expose
    val conversationId: String,
)

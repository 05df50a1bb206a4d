package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import java.util.ArrayList

/** What the kit's screens ask of the activity that hosts them (written from its callers: ShakeActivity and the fragments). */
interface ShakeFragmentHost {
    fun closeShakeAndDismiss()

    fun closeShakeAndCancel()

    fun navigateBack()

    fun showNewTicket()

    fun showChatScreen(ticketId: String)

    fun showNewChat()

    fun showActivityHistory()

    fun showActivityHistoryDetail(title: Int, items: ArrayList<*>)

    fun showAttachmentMark(attachment: Attachment)

    fun grabScreenshot()

    fun startVideoRecording()

    fun showInspectScreen()
}

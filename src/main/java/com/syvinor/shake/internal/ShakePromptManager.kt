package com.syvinor.shake.internal

import android.app.Activity
import android.app.AlertDialog
import com.syvinor.shake.R

/**
 * The kit's prompts on the app's screens (written from its callers): the message that a report
 * was sent.
 */
internal class ShakePromptManager(
    private val featureFlagProvider: FeatureFlagProvider,
    private val invocationData: InvocationData,
    private val invokeManager: InvokeManager,
) {
    fun showTicketDialog(activity: Activity) {
        if (!ActivityUtils.isAlive(activity)) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.shake_sdk_report_sent_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

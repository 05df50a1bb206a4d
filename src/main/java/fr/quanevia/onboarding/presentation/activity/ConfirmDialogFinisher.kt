/*
 * Finishes the onboarding activity when the bottom dialog reports confirmation; a dismissal leaves
 * the activity open.
 */
package fr.quanevia.onboarding.presentation.activity

import fr.quanevia.common.presentation.ConfirmBottomDialog

class ConfirmDialogFinisher(
    private val activity: OnboardingActivity
) : ConfirmBottomDialog.ConfirmCallback {
    override fun onConfirm() {
        activity.finish()
    }

    override fun onDismiss() {}
}

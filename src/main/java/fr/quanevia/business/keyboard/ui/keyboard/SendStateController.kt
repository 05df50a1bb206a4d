package fr.quanevia.business.keyboard.ui.keyboard

import androidx.appcompat.app.AppCompatActivity

/**
 * Tells the keyboard when sending becomes allowed or not, once per change: typing in a field that already has text
 * does not repeat the call. reset() forgets the last state, so the next one is told again.
 */
class SendStateController(activity: AppCompatActivity?, private val keyboard: KeyboardContract) {

    private var enabled: Boolean? = null

    fun setEnabledState() {
        if (enabled == true) return
        enabled = true
        keyboard.enableSend()
    }

    fun setDisabledState() {
        if (enabled == false) return
        enabled = false
        keyboard.disableSend()
    }

    fun reset() {
        enabled = null
    }
}

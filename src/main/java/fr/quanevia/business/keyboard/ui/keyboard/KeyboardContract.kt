package fr.quanevia.business.keyboard.ui.keyboard

/**
 * What SendStateController drives on the keyboard: the send action is allowed or not.
 */
interface KeyboardContract {
    fun enableSend()
    fun disableSend()
}

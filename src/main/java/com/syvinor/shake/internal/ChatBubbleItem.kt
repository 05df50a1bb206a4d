package com.syvinor.shake.internal

/**
 * A message bubble of the ticket chat (written from its callers). The chat screen groups the
 * bubbles of one sender into runs: the first of a run is marked sending (its top corner stays
 * rounded), the last is marked mine (it shows the time).
 */
internal abstract class ChatBubbleItem(val senderId: String?, id: Int, viewType: Int) :
    ListItem(id, viewType, "") {
    var isSending = false
        private set
    var isMine = false
        private set

    fun setSending(first: Boolean) {
        isSending = first
    }

    fun setMine(last: Boolean) {
        isMine = last
    }
}

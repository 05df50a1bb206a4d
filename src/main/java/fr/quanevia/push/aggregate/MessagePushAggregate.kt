/*
 * Groups chat messages of one conversation; the deep link, icon, type and id all come from the
 * first added message.
 */
package fr.quanevia.push.aggregate

import android.graphics.Bitmap
import fr.quanevia.extensions.views.circle
import fr.quanevia.push.PushAggregate
import fr.quanevia.utils.GeneralUtils

class MessagePushAggregate : PushAggregate() {

    /**
     * Public, unlike the other aggregates' lists, so outside code can read the collected messages.
     */
    val pushes = ArrayList<MessagePush>()

    fun add(push: MessagePush) {
        pushes.add(push)
    }

    /**
     * Returns an empty alert, since no text is built from the messages here.
     */
    override fun getAlert(): String {
        return ""
    }

    override fun getDeepLink(): String {
        return "quanevia://conversation/${pushes[0].conversationId}"
    }

    override fun getBigPicture(): Bitmap? {
        return null
    }

    override fun getTitle(): String {
        return "QuaneVia"
    }

    override fun getIcon(): Bitmap? {
        val original = GeneralUtils.getBitmapFromURL(pushes[0].picture)
        return original?.let { it.circle() }
    }

    override fun getAggregateId(): Int {
        return pushes[0].getAggregateId()
    }

    override fun getType(): String? {
        return pushes[0].getType()
    }
}

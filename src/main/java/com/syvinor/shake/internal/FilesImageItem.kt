/*
 * A list value pairing an id and type with a file attachment.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesImageItem(
    id: String,
    val attachment: Attachment,
    type: Int = 1,
) : IdentifiedValue(id, type) {

    /**
     * Equality and the hash use only attachment. Two items with different ids or types but equal
     * attachments compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilesImageItem

        if (attachment != other.attachment) return false

        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}

/*
 * Equality and hashing use only the attachment, so two items with different ids but the same
 * attachment compare equal. t defaults to 3 and is passed to the base class.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

/** List item that holds a file attachment */
internal class FilesOtherItem(
    id: String,
    val attachment: Attachment,
    t: Int = 3,
) : IdentifiedValue(id, t) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FilesOtherItem
        if (attachment != other.attachment) return false
        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}

/*
 * List item that wraps a video attachment. Equality and hash depend only on the attachment, so two
 * items with different ids are equal when their attachments are.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesVideoItem(
    id: String,
    val attachment: Attachment,
    value: Int = 2,
) : IdentifiedValue(id, value) {
    override fun hashCode(): Int = attachment.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FilesVideoItem
        if (attachment != other.attachment) return false
        return true
    }
}

/*
 * Event that carries the result of a finished comment picture upload.
 */
package fr.quanevia.business.post.events

import fr.quanevia.messaging.data.model.MessagePictureUploaded
import fr.quanevia.models.items.Item

class CommentPictureUploadedEvent(post: Item, var upload: MessagePictureUploaded)

/*
 * Event that carries an upload percentage for a comment picture on a post.
 */
package fr.quanevia.business.post.events

import fr.quanevia.models.items.Item

class CommentPictureUploadProgressEvent(post: Item, var progress: Int)

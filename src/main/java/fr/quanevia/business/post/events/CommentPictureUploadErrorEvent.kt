/*
 * Event that UploadCommentPictureJob posts when a comment picture upload is cancelled.
 */
package fr.quanevia.business.post.events

import fr.quanevia.models.items.Item

class CommentPictureUploadErrorEvent(post: Item)

/*
 * Event that carries the post after an edit, as a read-only property.
 */
package fr.quanevia.business.post.events

import fr.quanevia.models.Post

class PostEditedEvent(val post: Post)

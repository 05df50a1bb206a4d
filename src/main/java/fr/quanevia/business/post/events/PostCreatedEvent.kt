/*
 * Event that carries the post returned after a post is created.
 */
package fr.quanevia.business.post.events

import fr.quanevia.models.Post

class PostCreatedEvent(var post: Post)

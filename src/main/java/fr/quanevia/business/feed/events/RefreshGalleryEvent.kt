/*
 * Event asking a gallery to refresh; DeletePostJob posts it with a null post.
 */
package fr.quanevia.business.feed.events

import fr.quanevia.models.Post

class RefreshGalleryEvent(val post: Post?)

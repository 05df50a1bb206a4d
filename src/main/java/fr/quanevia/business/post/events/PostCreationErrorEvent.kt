/*
 * Event with no fields, posted when a post creation job is cancelled.
 */
package fr.quanevia.business.post.events

class PostCreationErrorEvent

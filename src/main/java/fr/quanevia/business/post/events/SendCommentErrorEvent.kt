/*
 * Event with no fields, posted when a comment send job is cancelled.
 */
package fr.quanevia.business.post.events

class SendCommentErrorEvent

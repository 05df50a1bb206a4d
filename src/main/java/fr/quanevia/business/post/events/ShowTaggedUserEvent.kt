/*
 * Event that carries a tag string used to show a tagged user.
 */
package fr.quanevia.business.post.events

class ShowTaggedUserEvent(val tag: String)

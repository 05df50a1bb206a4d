/*
 * Empty event class; subscribers tell it apart purely by its type.
 */
package fr.quanevia.business.auth.events

class NotConnectedEvent

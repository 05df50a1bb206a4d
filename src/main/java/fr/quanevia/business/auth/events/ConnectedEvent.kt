/*
 * Empty event class with no fields; receivers react to its type alone.
 */
package fr.quanevia.business.auth.events

class ConnectedEvent

/*
 * Field-less event type; its class alone tells subscribers what happened.
 */
package fr.quanevia.business.auth.events

class UsernameNotAvailableEvent

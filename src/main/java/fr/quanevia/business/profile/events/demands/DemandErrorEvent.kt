/*
 * Declares an empty class with no fields, so an instance carries only its type.
 */
package fr.quanevia.business.profile.events.demands

class DemandErrorEvent

/*
 * Marker event with no fields; only its class carries meaning.
 */
package fr.quanevia.business.auth.events

class UpdateDeviceErrorEvent

/*
 * Empty event class; receivers act on its type and read no data.
 */
package fr.quanevia.business.auth.events

class UpdateDeviceEvent

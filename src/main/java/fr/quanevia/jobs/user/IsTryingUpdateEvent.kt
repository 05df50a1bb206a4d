/*
 * Posted on the EventBus and carries the newly set trying flag.
 */
package fr.quanevia.jobs.user

class IsTryingUpdateEvent(val isTrying: Boolean)

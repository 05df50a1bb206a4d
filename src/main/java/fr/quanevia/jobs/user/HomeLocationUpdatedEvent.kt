/*
 * Posted on the EventBus after the home location is cleared or updated.
 */
package fr.quanevia.jobs.user

class HomeLocationUpdatedEvent

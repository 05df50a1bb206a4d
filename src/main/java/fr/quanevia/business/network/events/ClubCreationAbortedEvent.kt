/*
 * Empty event posted when the club creation job is cancelled.
 */
package fr.quanevia.business.network.events

class ClubCreationAbortedEvent

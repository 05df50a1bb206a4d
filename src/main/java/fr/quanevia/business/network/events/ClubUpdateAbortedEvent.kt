/*
 * Empty event posted when the club update job gets cancelled.
 */
package fr.quanevia.business.network.events

class ClubUpdateAbortedEvent

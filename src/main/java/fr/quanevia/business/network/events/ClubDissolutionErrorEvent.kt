/*
 * Empty event posted when the club dissolution job is cancelled.
 */
package fr.quanevia.business.network.events

class ClubDissolutionErrorEvent

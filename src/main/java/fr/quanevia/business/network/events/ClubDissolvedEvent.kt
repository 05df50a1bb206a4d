/*
 * Empty event posted once the server call dissolving a club returns.
 */
package fr.quanevia.business.network.events

class ClubDissolvedEvent

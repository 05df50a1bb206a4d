/*
 * Empty event posted after an invite request has been sent for each prospect.
 */
package fr.quanevia.business.network.jobs

class ProspectsInvitedEvent

/*
 * Empty event posted when fetching a single club is cancelled.
 */
package fr.quanevia.business.network.events

class GetClubErrorEvent {}

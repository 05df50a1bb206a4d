/*
 * Empty event posted when unsubscribing from a club is cancelled.
 */
package fr.quanevia.business.network.events

class UnsubscribeFromClubErrorEvent {}

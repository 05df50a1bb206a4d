/*
 * Holds no data; posting an instance only signals that a join-club card was tapped.
 */
package fr.quanevia.business.feed.ui.cards.feed

class JoinClubEvent

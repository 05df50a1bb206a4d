/*
 * Empty event type with no fields; only its type carries meaning.
 */
package fr.quanevia.business.gamification.event;

public class GamificationLevelsReceptionErrorEvent {
}

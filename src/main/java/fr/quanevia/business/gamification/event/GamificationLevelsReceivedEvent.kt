/*
 * Event that hands the fetched list of gamification levels to subscribers.
 */
package fr.quanevia.business.gamification.event

import fr.quanevia.models.GamificationLevel

import java.util.ArrayList

class GamificationLevelsReceivedEvent(val levels: ArrayList<GamificationLevel>)

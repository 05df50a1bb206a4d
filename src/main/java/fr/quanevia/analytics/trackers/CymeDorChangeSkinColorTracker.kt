/*
 * Builds the "3d baby - change skin" event with the selected skin tone.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CymeDorChangeSkinColorTracker(skinTone: String) : Tracker("3d baby - change skin", hashMapOf("skin tone" to skinTone))

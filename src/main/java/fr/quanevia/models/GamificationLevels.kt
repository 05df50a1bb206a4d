/*
 * Gson model for the game_levels array, starting as an empty list.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GamificationLevels {

	@SerializedName("game_levels")
	@Expose
	var levels: ArrayList<GamificationLevel> = arrayListOf()

}

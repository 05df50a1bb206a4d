/*
 * Gson wrapper for a reply carrying a list of club categories under the club_categories key.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ClubCategoryList(
	@SerializedName("club_categories") @Expose var categories: ArrayList<ClubCategory>? = null
)

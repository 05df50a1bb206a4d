/*
 * Gson wrapper for a reply holding a single club category under the club_category key.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ClubCategoryDetail(
	@SerializedName("club_category") @Expose var clubCategory: ClubCategory? = null
)

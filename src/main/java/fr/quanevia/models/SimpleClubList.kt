/*
 * Gson holder for a JSON clubs array; clubs is null when the key is missing.
 */
package fr.quanevia.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SimpleClubList(

    @Expose
    @SerializedName("clubs")
    val clubs: List<SimpleClub>?
)

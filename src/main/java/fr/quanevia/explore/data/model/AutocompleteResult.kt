/*
 * Gson model for an autocomplete response that carries a list of suggested topics.
 */
package fr.quanevia.explore.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AutocompleteResult(@SerializedName("topics") @Expose val topics: List<String>)

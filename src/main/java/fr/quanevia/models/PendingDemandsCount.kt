package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Gson model of `users/{id}/demands_count`: the number of follow demands waiting for the user. */
@Keep
data class PendingDemandsCount(
    @Expose
    @SerializedName("count")
    var count: Int = 0
)

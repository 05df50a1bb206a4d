package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The number of follow demands waiting for the user's answer (`users/{id}/demands_count`). (Missing from the tree;
 * written from its callers, which read `count`.)
 */
class PendingDemandsCount {
    @SerializedName("count")
    @Expose
    var count: Int = 0
}

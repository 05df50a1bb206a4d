package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A page of clubs from the older clubs endpoints (featured, top, recommended, mine, search, map), read from "items"
 * like the other list envelopes. (Missing from the tree; written from its callers, which read `clubs`.)
 */
class Clubs {
    @SerializedName("items")
    @Expose
    @JvmField
    var clubs: ArrayList<Club> = ArrayList()
}

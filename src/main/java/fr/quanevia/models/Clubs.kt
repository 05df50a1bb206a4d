package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A page of clubs from the older clubs endpoints (featured, top, recommended, mine, search, map), read from "items"
 * like the other list envelopes, or from "clubs" as the groups endpoints (clubs/mine) send it. (Missing from the tree;
 * written from its callers, which read `clubs`.)
 */
class Clubs {
    @SerializedName(value = "items", alternate = ["clubs"])
    @Expose
    @JvmField
    var clubs: ArrayList<Club> = ArrayList()
}

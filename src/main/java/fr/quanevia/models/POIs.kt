package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A page of places as the map asks for them (pois/map); written from its caller (the map's place layer). */
class POIs {
    @SerializedName("items")
    @Expose
    var pois: ArrayList<POI>? = null
}

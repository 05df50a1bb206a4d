/*
 * Gson target whose items list fills events; it starts empty, so it is not null when items is
 * absent.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Events {
    @SerializedName("items")
    @Expose
    var events: ArrayList<Event> = ArrayList()
        private set
}

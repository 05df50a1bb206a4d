/*
 * Gson target whose members list fills participants, which stays null when that key is absent.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EventParticipants {
    @SerializedName("members")
    @Expose
    var participants: ArrayList<EventParticipant>? = null
        private set
}

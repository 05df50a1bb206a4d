package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.dao.OptIn

/** The body of rgpd/optins: the user's opt-ins. */
class OptIns {
    @Expose
    @SerializedName("optins")
    var optIns: java.util.ArrayList<OptIn> = java.util.ArrayList()
}

/*
 * Gson-mapped wrapper for the list of Tag objects under the "tags" key.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Tags {

    @Expose
    @SerializedName("tags")
    var tags: ArrayList<Tag> = ArrayList()
}

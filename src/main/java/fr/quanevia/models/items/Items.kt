/*
 * Gson target for a list response that reads the array under "items" or its alternate key "users".
 */
package fr.quanevia.models.items

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Items() {

    /**
     * Gson fills this list from whichever of the two keys appears. If neither key is present, the
     * empty list from the initializer remains.
     */
    @SerializedName(value = "items", alternate = ["users"])
    @Expose
    val items: ArrayList<Item> = ArrayList()

}

/*
 * Gson holder for a JSON relatives array, kept from shrinking and Serializable so it can be passed
 * whole.
 */
package fr.quanevia.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class Relatives (
    @SerializedName("relatives")
    @Expose
    var relatives: java.util.ArrayList<Relative>? = null
) : Serializable

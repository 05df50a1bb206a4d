/*
 * Holds an orientation value with the time it was seen; the init block copies the plain
 * constructor argument into the inherited timeOccurred field.
 */
package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The screen orientation (Configuration.ORIENTATION_*) at timeOccurred.
 */
class Orientation(
    @SerializedName("orientation") @Expose val orientation: Int,
    timeOccurred: String?,
) : TimeOccurred() {
    init {
        this.timeOccurred = timeOccurred
    }
}

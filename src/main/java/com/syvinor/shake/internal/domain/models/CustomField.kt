package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One answered field of the report form: its key (e.g. "title"), the label shown and the value.
 */
class CustomField(
    @SerializedName("key") @Expose val key: String?,
    @SerializedName("label") @Expose val label: String?,
    @SerializedName("value") @Expose val value: String?,
) : Serializable

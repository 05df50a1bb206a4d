package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Where the backend stored an uploaded file.
 */
class RemoteUrl(@SerializedName("url") @Expose val url: String?)

package com.syvinor.shake.privacy

import com.syvinor.shake.internal.domain.models.NetworkRequest

/** Lets the app change or drop (null) a network request before the kit keeps it. */
fun interface NetworkRequestsFilter {
    fun filter(request: NetworkRequest): NetworkRequest?
}

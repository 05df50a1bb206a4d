package com.syvinor.shake.internal

import com.google.gson.Gson

/** Measures data the kit sends (written from its caller): the bytes of its JSON form. */
internal object BinaryDataChecker {
    fun sizeOf(data: Any?): Long = Gson().toJson(data).toByteArray(Charsets.UTF_8).size.toLong()
}

package com.syvinor.shake.internal.helpers

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Lets every type the kit's API reads and writes take a JSON null (written from its caller,
 * ApiClient's Gson): a null reads as a null field instead of failing the whole answer.
 */
internal class NullableAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> =
        gson.getDelegateAdapter(this, type).nullSafe()
}

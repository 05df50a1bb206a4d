/*
 * Gson factory that wraps every type's normal adapter so that a response wrapped in a "data"
 * object is bound from its inner object. FullCalendarResponse is the exception and keeps its plain
 * adapter. Writing goes straight to the delegate, so serialization is unchanged.
 */
package fr.quanevia.ws.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import fr.quanevia.fullcalendar.data.model.FullCalendarResponse

import java.io.IOException

class ItemTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
        // otherwise use; asking getAdapter for the same type would hand back this factory's
        // wrapper again.
        val delegate = gson.getDelegateAdapter(this, type)
        return if (type.rawType == FullCalendarResponse::class.java) {
            delegate
        } else {
            val adapter = gson.getAdapter(JsonElement::class.java)
            val customAdapter = object : TypeAdapter<Any?>() {

                @Throws(IOException::class)
                override fun write(out: JsonWriter, o: Any?) {
                    (delegate as TypeAdapter<Any?>).write(out, o)
                }

                @Throws(IOException::class)
                override fun read(readerIn: JsonReader): Any? {
                    // The whole value is read as a tree first so it can be checked before binding.
                    // For example, {"data":{"id":1}} is bound from {"id":1}, while {"data":[1]}
                    // and {"id":1} are bound as they are.
                    var jsonElement = adapter.read(readerIn)
                    if (jsonElement.isJsonObject) {
                        val jsonObject = jsonElement.asJsonObject
                        // unwrap the "data" envelope when present
                        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject) {
                            jsonElement = jsonObject.get("data")
                        }
                    }
                    return delegate.fromJsonTree(jsonElement)
                }
            }

            // nullSafe turns a JSON null into null on read, and writes a null value as null,
            // without calling read or write.
            customAdapter.nullSafe() as TypeAdapter<T>
        }
    }
}

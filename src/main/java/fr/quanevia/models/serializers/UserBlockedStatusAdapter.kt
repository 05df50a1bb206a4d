package fr.quanevia.models.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.common.data.model.response.User
import java.lang.reflect.Type

/** Reads and writes User.Status as its wire value ("blocked", "pending"...); unknown values and null read as DEFAULT. */
object UserBlockedStatusAdapter : JsonSerializer<User.Status>, JsonDeserializer<User.Status> {
    override fun serialize(src: User.Status?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src?.let { JsonPrimitive(it.value) } ?: JsonNull.INSTANCE

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): User.Status =
        User.Status.getEnum(if (json == null || json.isJsonNull) null else json.asString)
}

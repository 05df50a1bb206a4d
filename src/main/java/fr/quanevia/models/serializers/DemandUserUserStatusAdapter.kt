/*
 * Maps DemandUser.UserStatus between its enum constant and a JSON string, writing the constant's
 * value and reading back through getEnum.
 */
package fr.quanevia.models.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.models.DemandUser
import java.lang.reflect.Type

/** Reads and writes DemandUser.UserStatus as its wire value ("blocked_by", "followed"...); unknown values read as DEFAULT. */
object DemandUserUserStatusAdapter : JsonSerializer<DemandUser.UserStatus>, JsonDeserializer<DemandUser.UserStatus> {
    /**
     * A null status is written as JsonNull.
     */
    override fun serialize(src: DemandUser.UserStatus?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src?.let { JsonPrimitive(it.value) } ?: JsonNull.INSTANCE

    /**
     * JSON null becomes an empty string before getEnum is called. This keeps asString from
     * throwing on JsonNull and keeps the return type non-null, unlike the demand status adapter.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): DemandUser.UserStatus =
        DemandUser.UserStatus.getEnum(if (json == null || json.isJsonNull) "" else json.asString)
}

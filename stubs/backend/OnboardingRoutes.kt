// Stand-in for the backend's onboarding endpoints (declarations, relatives): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * What onboarding sends after sign-up: the answers as declarations, and the relative (the baby
 * expected or born) whose stage the server works out from its dates.
 */
object OnboardingRoutes {
    /** Declarations per user uuid, as `{"category", "value"}` objects. */
    val declarations = HashMap<String, JsonArray>()
    /** Relatives per owner uuid, in creation order. */
    val relatives = LinkedHashMap<String, LinkedHashMap<String, JsonObject>>()

    private val relativeFields = listOf("first_name", "description", "gender", "birth_date", "conception_date", "last_period_date", "kind")

    fun register(routes: Routes) {
        routes.add("POST", "me/declarations") { call ->
            val sent = call.body().getAsJsonArray("declarations") ?: throw ApiFailure(400, "MISSING_PARAMETER declarations")
            declarations.getOrPut(call.user().uuid) { JsonArray() }.addAll(sent)
            noContent()
        }

        routes.add("GET", "relatives") { call ->
            val owner = call.param("other_user_id") ?: call.user().uuid
            data { add("relatives", JsonArray().apply { relatives[owner].orEmpty().values.forEach { add(it) } }) }
        }
        routes.add("POST", "relatives") { call ->
            val relative = JsonObject().apply { addProperty("uuid", LocalBackend.store.newId()) }
            fill(relative, call)
            relatives.getOrPut(call.user().uuid) { LinkedHashMap() }[relative.get("uuid").asString] = relative
            data(relative)
        }
        routes.add("PUT", "relatives/{id}") { call ->
            val relative = relatives[call.user().uuid]?.get(call.path("id")) ?: throw ApiFailure(404, "Relative not found")
            fill(relative, call)
            data(relative)
        }
        routes.add("DELETE", "relatives/{id}") { call ->
            relatives[call.user().uuid]?.remove(call.path("id")) ?: throw ApiFailure(404, "Relative not found")
            noContent()
        }
    }

    private fun fill(relative: JsonObject, call: Call) {
        for (key in relativeFields) call.param(key)?.let { relative.addProperty(key, it) }
        relative.add("stages", stages(relative))
    }

    /**
     * The stage from the dates: a pregnancy counts its weeks from the last period (or from two
     * weeks before conception), a child its months and years from its birth (epoch seconds).
     */
    private fun stages(relative: JsonObject): JsonArray {
        val today = LocalDate.now()
        fun stage(type: String, period: String, value: Any) = JsonObject().apply {
            addProperty("maternity_stage_type", type)
            addProperty("period", period)
            addProperty("value", value.toString())
        }
        val text = { key: String -> relative.get(key)?.takeIf { it.isJsonPrimitive }?.asString }
        val start = text("last_period_date")?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }
            ?: text("conception_date")?.let { runCatching { LocalDate.parse(it.take(10)).minusWeeks(2) }.getOrNull() }
        val birth = text("birth_date")?.toLongOrNull()?.let { LocalDate.ofEpochDay(it / 86_400) }
        return JsonArray().apply {
            if (start != null && birth == null) {
                val days = ChronoUnit.DAYS.between(start, today).coerceAtLeast(0)
                val weeks = days / 7
                add(stage("pregnancy", "completed_weeks", weeks))
                add(stage("pregnancy", "current_weeks", weeks + 1))
                add(stage("pregnancy", "completed_days_of_week", days % 7))
                add(stage("pregnancy", "trimesters", if (weeks < 13) 1 else if (weeks < 26) 2 else 3))
            } else if (birth != null) {
                val months = ChronoUnit.MONTHS.between(birth, today).coerceAtLeast(0)
                add(stage("child", "months", months))
                add(stage("child", "years", months / 12))
            }
        }
    }
}

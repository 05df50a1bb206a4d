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
            // Each stage as of today.
            data { add("relatives", JsonArray().apply { relatives[owner].orEmpty().values.forEach { add(staged(it)) } }) }
        }
        routes.add("POST", "relatives") { call -> data(add(call.user().uuid, call.body())) }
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

    /** A new relative of [owner] from the fields [sent] (a form, or an entry of the sign-up's `relatives`). */
    fun add(owner: String, sent: JsonObject): JsonObject {
        val relative = JsonObject().apply { addProperty("uuid", LocalBackend.store.newId()) }
        for (key in relativeFields) sent.get(key)?.takeIf { it.isJsonPrimitive }?.let { relative.addProperty(key, it.asString) }
        staged(relative)
        relatives.getOrPut(owner) { LinkedHashMap() }[relative.get("uuid").asString] = relative
        return relative
    }

    private fun fill(relative: JsonObject, call: Call) {
        for (key in relativeFields) call.param(key)?.let { relative.addProperty(key, it) }
        staged(relative)
    }

    /** [relative] with its stages as of today; a pregnancy also gets its due date (`birth_date`, epoch seconds) from its start. */
    private fun staged(relative: JsonObject): JsonObject = relative.apply {
        add("stages", stages(this))
        pregnancyStart(this)?.let { addProperty("birth_date", it.plusDays(280).toEpochDay() * 86_400L) }
    }

    private fun day(text: String?): LocalDate? = text?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }

    /**
     * The first day of the last period of an unborn relative: sent as such, or two weeks before conception, or
     * 280 days before the due date (`birth_date`, epoch seconds).
     */
    fun pregnancyStart(relative: JsonObject): LocalDate? {
        val text = { key: String -> relative.get(key)?.takeIf { it.isJsonPrimitive }?.asString }
        if (text("kind").let { it != null && it != "unborn" }) return null
        return day(text("last_period_date"))
            ?: day(text("conception_date"))?.minusWeeks(2)
            ?: text("birth_date")?.toLongOrNull()?.let { LocalDate.ofEpochDay(Math.floorDiv(it, 86_400L)).minusDays(280) }
    }

    /** The start of [owner]'s pregnancy: her first unborn relative's. */
    fun pregnancyStart(owner: String): LocalDate? =
        relatives[owner].orEmpty().values.firstOrNull { it.get("kind")?.asString == "unborn" }?.let { pregnancyStart(it) }

    private fun stage(type: String, period: String, value: Any) = JsonObject().apply {
        addProperty("maternity_stage_type", type)
        addProperty("period", period)
        addProperty("value", value.toString())
    }

    /**
     * Every pregnancy stage the app reads, as of today, from the first day of the last period: weeks and days
     * completed and current, months (from conception, 1 to 9), days to go (of 280), trimester and the dates.
     */
    fun pregnancyStages(lastPeriod: LocalDate): JsonArray {
        val days = ChronoUnit.DAYS.between(lastPeriod, LocalDate.now()).coerceAtLeast(0)
        val weeks = days / 7
        val months = ChronoUnit.MONTHS.between(lastPeriod.plusWeeks(2), LocalDate.now()).coerceIn(0, 8)
        return JsonArray().apply {
            add(stage("pregnancy", "exists", true))
            add(stage("pregnancy", "completed_weeks", weeks))
            add(stage("pregnancy", "current_weeks", weeks + 1))
            add(stage("pregnancy", "completed_days_of_week", days % 7))
            add(stage("pregnancy", "current_days_of_week", days % 7 + 1))
            add(stage("pregnancy", "completed_days", days))
            add(stage("pregnancy", "current_days", days + 1))
            add(stage("pregnancy", "remaining_days", (279 - days).coerceAtLeast(0)))
            add(stage("pregnancy", "completed_months", months))
            add(stage("pregnancy", "current_months", months + 1))
            add(stage("pregnancy", "trimesters", if (weeks < 13) 1 else if (weeks < 26) 2 else 3))
            add(stage("pregnancy", "last_period_date", lastPeriod))
            add(stage("pregnancy", "conception_date", lastPeriod.plusWeeks(2)))
            add(stage("pregnancy", "birth_date", lastPeriod.plusDays(280)))
            add(stage("pregnancy", "current_week_start_date", lastPeriod.plusWeeks(weeks)))
        }
    }

    /**
     * The stage from the dates: a pregnancy counts from its start (see [pregnancyStart]), a child its years,
     * months, weeks and days from its birth (epoch seconds).
     */
    private fun stages(relative: JsonObject): JsonArray {
        val today = LocalDate.now()
        pregnancyStart(relative)?.let { return pregnancyStages(it) }
        val birth = relative.get("birth_date")?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()
            ?.let { LocalDate.ofEpochDay(Math.floorDiv(it, 86_400L)) } ?: return JsonArray()
        val months = ChronoUnit.MONTHS.between(birth, today).coerceAtLeast(0)
        val days = ChronoUnit.DAYS.between(birth, today).coerceAtLeast(0)
        return JsonArray().apply {
            add(stage("child", "exists", true))
            add(stage("child", "birth_date", birth))
            add(stage("child", "years", months / 12))
            add(stage("child", "months", months))
            add(stage("child", "weeks", days / 7))
            add(stage("child", "days", days))
        }
    }

    /**
     * What a member's profile carries from her relatives and answers: `due_date` (epoch seconds, as `User.dueDate`
     * reads it) from her pregnancy, else from a date she set; a trying member's `trying_stages`.
     */
    fun profile(user: BackendStore.User, json: JsonObject) {
        val due = pregnancyStart(user.uuid)?.plusDays(280)
            ?: (user.fields["due_date"] as? String)?.let { day(it) }
        if (due != null) json.addProperty("due_date", due.toEpochDay() * 86_400L)
        else if (user.fields["due_date"] !is Number) json.remove("due_date")
        if (user.fields["is_trying"].toString() == "true") {
            val since = day(user.fields["trying_date"]?.toString())
            json.add("trying_stages", JsonArray().apply {
                add(stage("trying", "exists", true))
                if (since != null) {
                    val months = ChronoUnit.MONTHS.between(since, LocalDate.now()).coerceAtLeast(0)
                    add(stage("trying", "trying_date", since))
                    add(stage("trying", "months", months))
                    add(stage("trying", "years", months / 12))
                    add(stage("trying", "trimesters", months / 3 + 1))
                }
            })
        }
    }
}

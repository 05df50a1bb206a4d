// Stand-in for the backend's menstruation cycle (`me/ongoing_menstruation_cycle`) and the trying home's cycle cells: routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * A trying member's ongoing cycle: `PUT me/ongoing_menstruation_cycle` keeps what is sent (`starts_at`, a
 * `yyyy-MM-dd` day; `total_duration`, `period_duration`, `luteal_phase_duration` in days; each kept until sent
 * again) and answers the cycle as the app's `MenstruationCycleResponse` reads it: its start, length, the period's
 * and the fertile window's ranges and the ovulation day (days from the start). The trying home's cells
 * ([homeCells]) are worked out from it.
 */
object CycleRoutes {
    /** The cycle per member uuid: her start day and durations. */
    val cycles = HashMap<String, JsonObject>()

    fun register(routes: Routes) {
        routes.add("PUT", "me/ongoing_menstruation_cycle") { call ->
            val cycle = cycles.getOrPut(call.user().uuid) { JsonObject() }
            call.param("starts_at")?.let { day ->
                cycle.addProperty("starts_at", runCatching { LocalDate.parse(day.take(10)) }.getOrElse { throw ApiFailure(400, "INVALID_DATE") }.toString())
            }
            for (key in listOf("total_duration", "period_duration", "luteal_phase_duration")) {
                call.param(key)?.let { cycle.addProperty(key, it.toIntOrNull() ?: throw ApiFailure(400, "INVALID_PARAMETER $key")) }
            }
            data(json(cycle))
        }
    }

    private fun JsonObject.days(key: String, default: Int) = get(key)?.asInt ?: default
    private fun ovulationDay(cycle: JsonObject) = cycle.days("total_duration", 28) - cycle.days("luteal_phase_duration", 14)

    private fun range(start: Int, duration: Int) = JsonObject().apply { addProperty("start", start); addProperty("duration", duration) }

    private fun json(cycle: JsonObject) = JsonObject().apply {
        cycle.get("starts_at")?.let { add("starts_at", it) }
        val ovulation = ovulationDay(cycle)
        addProperty("total_duration", cycle.days("total_duration", 28))
        add("menstruation_range", range(0, cycle.days("period_duration", 5)))
        add("ovulation_range", range((ovulation - 5).coerceAtLeast(0), 6))
        addProperty("ovulation_day", ovulation)
    }

    /**
     * The trying home's first cells, from her cycle: the day of her cycle, then the next days ahead (fertile window,
     * ovulation, period), soonest first. Without a start day, a title alone.
     */
    fun homeCells(me: BackendStore.User): List<JsonObject> {
        val cycle = cycles[me.uuid]
        val start = cycle?.get("starts_at")?.asString?.let { LocalDate.parse(it) }
        if (cycle == null || start == null) return listOf(mono(title("Your cycle", "cycle-none")))
        val length = cycle.days("total_duration", 28)
        val today = LocalDate.now()
        val day = Math.floorMod(ChronoUnit.DAYS.between(start, today), length.toLong())
        val cycleStart = today.minusDays(day)
        /** The first day at [offset] into a cycle that is today or after. */
        fun next(offset: Int): LocalDate = cycleStart.plusDays(offset.toLong()).let { if (it.isBefore(today)) it.plusDays(length.toLong()) else it }
        val ovulation = ovulationDay(cycle)
        val ahead = listOf(
            "Fertile window" to next((ovulation - 5).coerceAtLeast(0)),
            "Ovulation" to next(ovulation),
            "Next period" to next(length),
        ).sortedBy { it.second }
        val format = java.time.format.DateTimeFormatter.ofPattern("MMMM d", java.util.Locale.ENGLISH)
        return listOf(mono(title("Day ${day + 1} of your $length-day cycle", "cycle-day-${day + 1}", 22))) +
            ahead.map { (name, date) -> mono(title("$name: ${date.format(format)}", "cycle-$name-$date", 16)) }
    }

    /** A title cell; [size] in sp. */
    private fun title(text: String, id: String, size: Int = 22) = JsonObject().apply {
        addProperty("type", "title")
        addProperty("id", id)
        addProperty("title", text)
        addProperty("title_size", size)
    }

    private fun mono(cell: JsonObject) = JsonObject().apply {
        addProperty("type", "mono")
        add("items", JsonArray().apply { add(cell) })
    }
}

/*
 * UI state for a pregnancy header: a calendar of week entries, two mutable indexes into that
 * calendar, and a due date string.
 */
package fenralix

data class HeaderHomePregnantItemUIModel(
    val calendar: List<WeekInfoUIModel>,
    var indexCurrentWeeks: Int,
    var indexUserWeeks: Int,
    val dueDate: String,
) {
    /**
     * One calendar week; its title, previous baby image and fruit image can be absent.
     */
    data class WeekInfoUIModel(
        val title: String?,
        val subtitle: String,
        val pregnancyWeekValue: Int,
        val babyImage: String,
        val previousBabyImage: String?,
        val fruitImage: Int?,
        val week: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val weekProgress: Int,
        val weekRemaining: String,
    )
}

/*
 * Holds a pregnancy home header: a list of per-week entries, two mutable indexes into that list
 * for the current week and the user's week, and a due date string.
 */
package app.pregnancy.home

data class HeaderHomePregnantItemEntity (
    val id: String,
    val calendar: List<WeekInfo>,
    var indexCurrentWeeks: Int,
    var indexUserWeeks: Int,
    val dueDate: String
    ){

    data class WeekInfo(
        val title: String? = null,
        val subtitle: String,
        val pregnancyWeekValue:Int,
        val babyImage: String,
        val previousBabyImage: String? = null,
        val fruitImage: Int? = null,
        val week: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val weekProgress: Int,
        val weekRemaining: String
    )
}

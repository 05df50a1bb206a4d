package filters

/**
 * Names the swipe screen shows first: RandomRalriMexViewModel moves each name found, compared in
 * lower case, to the top of the suggested cards. The list is empty, so none are promoted.
 */
object BabyNameFilters {
    val priorityNames: List<String> = emptyList()
}

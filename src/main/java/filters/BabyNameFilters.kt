package filters

/**
 * Names the swipe screen shows first (missing from the first commit; written from
 * RandomRalriMexViewModel, which moves each name found, compared in lower case, to the top of the
 * suggested cards). The first commit lists no such names, so none are promoted.
 */
object BabyNameFilters {
    val priorityNames: List<String> = emptyList()
}

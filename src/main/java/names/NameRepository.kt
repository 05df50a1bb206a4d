package names

/**
 * The origins a baby name of the catalog can have, as the string keys the filter shows
 * (`baby_names_origin_<code>`, the form RalriMexRepositoryImpl stores in `origin_key`).
 */
object NameRepository {
    private val ORIGIN_CODES = listOf("fr", "en", "la", "gr", "he", "ar", "ge", "it", "sp", "ce")

    fun getOrigins(): List<String> = ORIGIN_CODES.map { "baby_names_origin_$it" }
}

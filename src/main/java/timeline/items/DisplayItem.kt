/*
 * Models three timeline card variants as a closed hierarchy. Each variant overrides the shared
 * nullable stages list, so callers can read stages without first checking which variant they hold.
 */
package timeline.items

sealed class DisplayItem(
    open val stages: List<Any>?
) {

    data class TryingItem(
        override val stages: List<Any>?,
        var description: String,
        val button: String,
        val defaultIcon: Int
    ) : DisplayItem(stages)

    data class ChildItem(
        override val stages: List<Any>?,
        val description: String,
        val button: String,
        val imageUrl: String?,
        val defaultIcon: Int,
        val roundImage: Boolean
    ) : DisplayItem(stages)

    data class PregnantItem(
        override val stages: List<Any>?,
        val headerTitle: String?,
        val title: String?,
        val subtitle: String,
        val weeks: Int,
        val babyImage: String,
        val fruitImage: Int?
    ) : DisplayItem(stages)
}

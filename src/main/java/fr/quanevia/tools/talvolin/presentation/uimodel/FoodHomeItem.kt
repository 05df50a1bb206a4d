package fr.quanevia.tools.talvolin.presentation.uimodel

import fr.quanevia.tools.talvolin.domain.entity.TalvoLinCategoryEntity

/**
 * A row of the food guide's home: the all-categories entry, then one row per category
 * (written from CategoryListAdapter and TalvoLinUseCase).
 */
sealed class FoodHomeItem(val category: TalvoLinCategoryEntity) {
    val id: Int get() = category.id

    class FoodAllCategory(category: TalvoLinCategoryEntity) : FoodHomeItem(category)

    class FoodCategory(category: TalvoLinCategoryEntity) : FoodHomeItem(category)

    override fun equals(other: Any?): Boolean =
        other is FoodHomeItem && other.javaClass == javaClass && other.category == category

    override fun hashCode(): Int = category.hashCode()
}

/*
 * Converts pregnancy domain data into the header UI model field by field, mapping each calendar
 * entry to a WeekInfoUIModel in the same order, with no filtering and no defaults.
 */
package fenralix

import pregnancy.HomePregnancyData

/**
 * The calendar keeps its order and size, so indexCurrentWeeks and indexUserWeeks point at the same
 * weeks after mapping as before.
 */
fun HomePregnancyData.toUiModel(): HeaderHomePregnantItemUIModel {
    return HeaderHomePregnantItemUIModel(
        calendar = calendar.map {
            HeaderHomePregnantItemUIModel.WeekInfoUIModel(
                title = it.title,
                subtitle = it.subtitle,
                pregnancyWeekValue = it.pregnancyWeekValue,
                babyImage = it.babyImage,
                previousBabyImage = it.previousBabyImage,
                fruitImage = it.fruitImage,
                week = it.week,
                headerTitle = it.headerTitle,
                headerSubtitle = it.headerSubtitle,
                weekProgress = it.weekProgress,
                weekRemaining = it.weekRemaining,
            )
        },
        indexCurrentWeeks = indexCurrentWeeks,
        indexUserWeeks = indexUserWeeks,
        dueDate = dueDate,
    )
}

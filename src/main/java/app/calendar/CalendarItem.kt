/*
 * Models the rows of a calendar list as a closed set of types: one data-bearing event class and
 * four header singletons that carry no data. Because the interface is sealed, a `when` over
 * CalendarItem can cover every case without an else branch. CalendarEvent defines value equality
 * by hand, so two events with equal field values compare equal and hash alike, just as each data
 * object header compares equal to itself by type.
 */
package app.calendar

import java.util.Date

sealed interface CalendarItem {
    /**
     * Holds one event; equals, hashCode and toString below each cover all eight constructor
     * properties, so a new property must be added to all three or equal-looking events may stop
     * matching.
     */
    class CalendarEvent(
        val id: String,
        val date: Date,
        val dateFormatType: DateFormatType,
        val iconUrl: String,
        val name: String,
        val category: Category,
        val displayType: DisplayType,
        val articleId: String?,
    ) : CalendarItem {
        enum class DateFormatType { FROM, EXACT }
        enum class Category { MILESTONE, TODO, BABY, MEDICAL_FOLLOWUP }
        enum class DisplayType { DEFAULT, GOLDEN }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CalendarEvent) return false
            if (id != other.id) return false
            if (date != other.date) return false
            if (dateFormatType != other.dateFormatType) return false
            if (iconUrl != other.iconUrl) return false
            if (name != other.name) return false
            if (category != other.category) return false
            if (displayType != other.displayType) return false
            if (articleId != other.articleId) return false
            return true
        }

        /**
         * Folds the same fields that equals checks with the usual 31 multiplier, so equal events
         * always produce equal hashes; a null articleId contributes 0.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + dateFormatType.hashCode()
            result = 31 * result + iconUrl.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + category.hashCode()
            result = 31 * result + displayType.hashCode()
            result = 31 * result + (articleId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CalendarEventEntity(" +
                "id=$id, " +
                "date=$date, " +
                "dateFormatType=$dateFormatType, " +
                "iconUrl=$iconUrl, " +
                "name=$name, " +
                "category=$category, " +
                "displayType=$displayType, " +
                "articleId=$articleId" +
                ")"
        }
    }

    /**
     * Each header exists as a single instance, so equality is identity and toString yields just
     * the object's name.
     */
    data object PastTitle : CalendarItem
    data object TodayTitle : CalendarItem
    data object UpcomingTitle : CalendarItem
    data object MonthlyTitle : CalendarItem
}

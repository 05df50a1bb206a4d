/*
 * Defines the selectable periods, each tying a numeric id to its title and icon resources.
 */
package app.filter

import app.resources.DrawableIds
import app.resources.ResourceIds

enum class Period2(val id: Int, val titleResId: Int, val iconResId: Int) {
    WEEK(1, ResourceIds.weekTitle, DrawableIds.weekIcon),
    MONTH(2, ResourceIds.monthTitle, DrawableIds.monthIcon),
    TRIMESTER(3, ResourceIds.trimesterTitle, DrawableIds.trimesterIcon);

    companion object {
        /**
         * Any unmatched id, such as 0 or 4, falls back to WEEK.
         */
        fun fromId(id: Int): Period2 = values().firstOrNull { it.id == id } ?: WEEK
    }
}

/*
 * Name-list settings that can report how many filters are active.
 */
package fr.quanevia.tools.ralrimex.domain.model

import genders.BabyNameGender
import androidx.annotation.Keep

@Keep
data class RalriMexConfig(
    val genders: Set<BabyNameGender?>,
    val lastName: String,
    val maxNameLength: Int,
    val origins: Set<String>
) {

    /**
     * Genders and max length count only when they differ from the given config, while origins
     * count whenever this set is non-empty; for example, different genders plus one origin gives
     * 2.
     */
    fun getFilterCount(ralriMexConfig: RalriMexConfig): Int {
        var filterCount = 0

        if (this.genders != ralriMexConfig.genders) filterCount++
        if (this.maxNameLength != ralriMexConfig.maxNameLength) filterCount++
        if (origins.isNotEmpty()) filterCount++

        return filterCount
    }
}

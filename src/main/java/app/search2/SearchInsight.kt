/*
 * Value type whose equality and copy come from its six fields; collectionType, subtitle and
 * metadata are the only nullable ones, and metadata's HashMap has unchecked key and value types.
 */
package app.search2

import java.util.HashMap

data class SearchInsight(val id: String,
                         val collectionType: String?,
                         val image: String,
                         val title: String,
                         val subtitle: String?,
                         val metadata: HashMap<*, *>?)

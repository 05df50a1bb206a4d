/*
 * Returns an English ordinal suffix, for example "nd" for 22 and "th" for 11 through 13, and an
 * empty string in any other default locale.
 */
package fr.quanevia.utils

import java.util.Locale

object OrdinalSuffix {

    fun suffixFor(i: Int): String = when {
        Locale.getDefault().language == Locale.ENGLISH.language -> when {
            i in 11..13 -> "th"
            else -> when (i % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }
        else -> ""
    }
}

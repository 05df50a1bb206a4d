package fr.quanevia.common.model

import java.util.Locale

val userAppCountry: String
    get() = Locale.getDefault().country.uppercase()
/**
 * Unlike userAppCountry, this compares without uppercasing.
 */
val isFrance: Boolean
    get() = Locale.getDefault().country == "FR"
/**
 * True for any French-language locale, whatever its country.
 */
val Locale.isFrench: Boolean get() = this.language == Locale("fr").language

/** True for a locale of France, whatever its language. */
fun Locale.isFrenchCountry(): Boolean = country == "FR"

/**
 * Countries whose pregnancy weeks are counted from the last period, two weeks before conception
 * (Germany): the weight statistics shift their week labels by two there.
 */
fun isOffsetCountry(locale: Locale): Boolean = locale.country == "DE"

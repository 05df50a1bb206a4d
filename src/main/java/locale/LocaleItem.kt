/*
 * Wraps a Locale and identifies it by its formatted language tag. Equality, hashing and the string
 * form all use that tag, so items holding different Locale objects with the same tag are equal.
 */
package locale

import java.util.Locale

class LocaleItem(val locale: Locale) {

    /**
     * Parsing goes through the provider, which logs ill-formed tags.
     */
    constructor(languageTag: String) : this(LocaleSource.provider().parseLanguageTag(languageTag))

    val languageTag: String
        get() = LocaleFormatter.format(locale)

    override fun equals(other: Any?): Boolean {
        if (other !is LocaleItem) {
            return false
        }

        if (this === other) {
            return true
        }

        return languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    companion object {

        /**
         * The first entry of the provider's current locale list.
         */
        val current: LocaleItem?
            get() = LocaleSource.provider().getLocales()[0]
    }
}

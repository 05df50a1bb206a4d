package locale

import java.util.Locale

/** Source of the device's locale list and of language-tag parsing, as LocaleItem reads them. */
interface LocaleProvider {
    fun getLocales(): LocaleListCompat
    fun parseLanguageTag(languageTag: String): Locale
}

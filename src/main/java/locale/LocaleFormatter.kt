package locale

import java.util.Locale

/** Writes a Locale as its IETF BCP 47 language tag. */
object LocaleFormatter {
    fun format(locale: Locale): String = locale.toLanguageTag()
}

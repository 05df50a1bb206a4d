/*
 * Reads and writes the app's theme choice and article font size through the shared AppPreferences
 * store, and builds the list of countries offered to the user. SettingsStore keeps no fields, so
 * every getter reads the store again and sees writes made through any other path. The theme is
 * stored as a plain string and turned back into a ThemeMode on each read, so the spellings written
 * by setThemeMode must match the ones getThemeMode checks. The country list is rebuilt on every
 * call with names localized at that moment.
 */
package app.settings

import app.settings.data.SettingsContract
import app.settings.model.Country
import app.settings.model.ThemeMode
import fr.quanevia.utils.AppPreferences
import java.util.Locale

class SettingsStore : SettingsContract {

    /**
     * Turns the stored theme string back into a ThemeMode, falling back to LIGHT when nothing
     * usable is stored.
     */
    override fun getThemeMode(): ThemeMode {
        // Only exact, case-sensitive matches of DEVICE, LIGHT or DARK are recognized. A missing
        // value, an older spelling such as "dark", or any other text lands in else and yields
        // LIGHT. For example, a stored "Dark" reads back as LIGHT, not DARK.
        return when (AppPreferences.getDarkMode()) {
            "DEVICE" -> {ThemeMode.DEVICE}
            "LIGHT" -> {ThemeMode.LIGHT}
            "DARK" -> {ThemeMode.DARK}
            else -> {ThemeMode.LIGHT}
        }
    }

    /**
     * Writes the theme so that getThemeMode can read it back.
     */
    override fun setThemeMode(type: ThemeMode) {
        // Stores the enum constant's name, which is the exact spelling getThemeMode matches. A
        // ThemeMode constant other than DEVICE, LIGHT or DARK would still be written, but it would
        // read back as LIGHT.
        AppPreferences.setDarkMode(type.name)
    }

    /**
     * Returns the stored size unchanged, with no bounds applied here.
     */
    override fun getArticleFontSize(): Int = AppPreferences.getArticleFontSize()

    /**
     * Saves the size without validation, so zero, negative or very large values reach the store as
     * given.
     */
    override fun setArticleFontSize(size: Int) {
       AppPreferences.setArticleFontSize(size)
    }

    /**
     * Declared suspend, but nothing in the body suspends. It runs straight through on whatever
     * coroutine calls it and returns a newly built list each time.
     */
    override suspend fun getCountries() : List<Country> {
        // Each entry pairs a region code with its name from displayCountry, and every entry is
        // built with false as its third argument. displayCountry gives the name in the default
        // display locale, so the language taken from Locale.getDefault() does not change the text.
        // The names follow the device locale at the time of the call. With a French default, "DE"
        // gives "Allemagne", and with an English default it gives "Germany". Codes are not checked
        // for uniqueness, so a caller that keys on the code may see the same code more than once.
        val countries = listOf(
            Country("ZA", Locale(Locale.getDefault().language, "ZA").displayCountry, false),
            Country("DZ", Locale(Locale.getDefault().language, "DZ").displayCountry, false),
            Country("DE", Locale(Locale.getDefault().language, "DE").displayCountry, false),
            Country("AO", Locale(Locale.getDefault().language, "AO").displayCountry, false),
            Country("AR", Locale(Locale.getDefault().language, "AR").displayCountry, false),
            Country("AU", Locale(Locale.getDefault().language, "AU").displayCountry, false),
            Country("BE", Locale(Locale.getDefault().language, "BE").displayCountry, false),
            Country("BZ", Locale(Locale.getDefault().language, "BZ").displayCountry, false),
            Country("BZ", Locale(Locale.getDefault().language, "BZ").displayCountry, false),
            Country("BJ", Locale(Locale.getDefault().language, "BJ").displayCountry, false),
            Country("BO", Locale(Locale.getDefault().language, "BO").displayCountry, false),
            Country("BW", Locale(Locale.getDefault().language, "BW").displayCountry, false),
            Country("BR", Locale(Locale.getDefault().language, "BR").displayCountry, false),
            Country("BF", Locale(Locale.getDefault().language, "BF").displayCountry, false),
            Country("CM", Locale(Locale.getDefault().language, "CM").displayCountry, false),
            Country("CA", Locale(Locale.getDefault().language, "CA").displayCountry, false),
            Country("CV", Locale(Locale.getDefault().language, "CV").displayCountry, false),
            Country("CL", Locale(Locale.getDefault().language, "CL").displayCountry, false),
            Country("CO", Locale(Locale.getDefault().language, "CO").displayCountry, false),
            Country("CR", Locale(Locale.getDefault().language, "CR").displayCountry, false),
            Country("CI", Locale(Locale.getDefault().language, "CI").displayCountry, false),
            Country("CU", Locale(Locale.getDefault().language, "CU").displayCountry, false),
            Country("DJ", Locale(Locale.getDefault().language, "DJ").displayCountry, false),
            Country("EC", Locale(Locale.getDefault().language, "EC").displayCountry, false),
            Country("ES", Locale(Locale.getDefault().language, "ES").displayCountry, false),
            Country("ET", Locale(Locale.getDefault().language, "ET").displayCountry, false),
            Country("FR", Locale(Locale.getDefault().language, "FR").displayCountry, false),
            Country("GA", Locale(Locale.getDefault().language, "GA").displayCountry, false),
            Country("GM", Locale(Locale.getDefault().language, "GM").displayCountry, false),
            Country("GH", Locale(Locale.getDefault().language, "GH").displayCountry, false),
            Country("GT", Locale(Locale.getDefault().language, "GT").displayCountry, false),
            Country("GN", Locale(Locale.getDefault().language, "GN").displayCountry, false),
            Country("GW", Locale(Locale.getDefault().language, "GW").displayCountry, false),
            Country("HT", Locale(Locale.getDefault().language, "HT").displayCountry, false),
            Country("HN", Locale(Locale.getDefault().language, "HN").displayCountry, false),
            Country("HK", Locale(Locale.getDefault().language, "HK").displayCountry, false),
            Country("VG", Locale(Locale.getDefault().language, "VG").displayCountry, false),
            Country("IN", Locale(Locale.getDefault().language, "IN").displayCountry, false),
            Country("ID", Locale(Locale.getDefault().language, "ID").displayCountry, false),
            Country("IE", Locale(Locale.getDefault().language, "IE").displayCountry, false),
            Country("IL", Locale(Locale.getDefault().language, "IL").displayCountry, false),
            Country("JM", Locale(Locale.getDefault().language, "JM").displayCountry, false),
            Country("KE", Locale(Locale.getDefault().language, "KE").displayCountry, false),
            Country("RE", Locale(Locale.getDefault().language, "RE").displayCountry, false),
            Country("LR", Locale(Locale.getDefault().language, "LR").displayCountry, false),
            Country("LU", Locale(Locale.getDefault().language, "LU").displayCountry, false),
            Country("MW", Locale(Locale.getDefault().language, "MW").displayCountry, false),
            Country("ML", Locale(Locale.getDefault().language, "ML").displayCountry, false),
            Country("MA", Locale(Locale.getDefault().language, "MA").displayCountry, false),
            Country("MX", Locale(Locale.getDefault().language, "MX").displayCountry, false),
            Country("MZ", Locale(Locale.getDefault().language, "MZ").displayCountry, false),
            Country("NI", Locale(Locale.getDefault().language, "NI").displayCountry, false),
            Country("NE", Locale(Locale.getDefault().language, "NE").displayCountry, false),
            Country("NG", Locale(Locale.getDefault().language, "NG").displayCountry, false),
            Country("NZ", Locale(Locale.getDefault().language, "NZ").displayCountry, false),
            Country("NL", Locale(Locale.getDefault().language, "NL").displayCountry, false),
            Country("UG", Locale(Locale.getDefault().language, "UG").displayCountry, false),
            Country("PA", Locale(Locale.getDefault().language, "PA").displayCountry, false),
            Country("PY", Locale(Locale.getDefault().language, "PY").displayCountry, false),
            Country("PE", Locale(Locale.getDefault().language, "PE").displayCountry, false),
            Country("PH", Locale(Locale.getDefault().language, "PH").displayCountry, false),
            Country("PR", Locale(Locale.getDefault().language, "PR").displayCountry, false),
            Country("PT", Locale(Locale.getDefault().language, "PT").displayCountry, false),
            Country("CD", Locale(Locale.getDefault().language, "CD").displayCountry, false),
            Country("DO", Locale(Locale.getDefault().language, "DO").displayCountry, false),
            Country("GB", Locale(Locale.getDefault().language, "GB").displayCountry, false),
            Country("RW", Locale(Locale.getDefault().language, "RW").displayCountry, false),
            Country("SV", Locale(Locale.getDefault().language, "SV").displayCountry, false),
            Country("ST", Locale(Locale.getDefault().language, "ST").displayCountry, false),
            Country("SN", Locale(Locale.getDefault().language, "SN").displayCountry, false),
            Country("SC", Locale(Locale.getDefault().language, "SC").displayCountry, false),
            Country("SG", Locale(Locale.getDefault().language, "SG").displayCountry, false),
            Country("SD", Locale(Locale.getDefault().language, "SD").displayCountry, false),
            Country("CH", Locale(Locale.getDefault().language, "CH").displayCountry, false),
            Country("TL", Locale(Locale.getDefault().language, "TL").displayCountry, false),
            Country("TG", Locale(Locale.getDefault().language, "TG").displayCountry, false),
            Country("TN", Locale(Locale.getDefault().language, "TN").displayCountry, false),
            Country("US", Locale(Locale.getDefault().language, "US").displayCountry, false),
            Country("UY", Locale(Locale.getDefault().language, "UY").displayCountry, false),
            Country("VE", Locale(Locale.getDefault().language, "VE").displayCountry, false),
            Country("ZM", Locale(Locale.getDefault().language, "ZM").displayCountry, false),
            Country("ZW", Locale(Locale.getDefault().language, "ZW").displayCountry, false)
        )
        // The list is returned in the order written above, with no sorting by display name. Any
        // alphabetical order the user sees under a given locale must be applied by the caller.
        return countries
    }
}

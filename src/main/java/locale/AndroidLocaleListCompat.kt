/*
 * Provides the system locale list as a LocaleListCompat and parses language tags into Locales. The
 * wrapped list is cached and rebuilt only when LocaleList.getDefault() returns a different object
 * than on the previous call. Both cache fields are read and written under one lock.
 */
package locale

import sync.LockFactory
import android.os.LocaleList
import android.util.Log
import java.util.Locale

class AndroidLocaleListCompat : LocaleProvider {
    private val lock = LockFactory.create()
    private var cachedLocales: LocaleListCompat? = null
    private var lastLocaleList: LocaleList? = null

    override fun getLocales(): LocaleListCompat {
        val current: LocaleList = LocaleList.getDefault()
        synchronized(lock) {
            // The comparison is by identity, so a distinct but equal LocaleList instance also
            // triggers a rebuild.
            if (cachedLocales == null || current !== lastLocaleList) {
                val size = current.size()
                val androidLocales = ArrayList<LocaleItem>(size)
                for (i in 0 until size) {
                    androidLocales.add(LocaleItem(current.get(i)))
                }
                cachedLocales = LocaleListCompat(androidLocales)
                lastLocaleList = current
            }
            return cachedLocales!!
        }
    }

    override fun parseLanguageTag(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        val tag = locale.toLanguageTag()
        // "und" means no language could be resolved, for example from "en_US". The error is only
        // logged, and the undetermined Locale is still returned.
        if (tag == "und") {
            Log.e(
                LocaleTag.tag(),
                "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
            )
        }
        return locale
    }
}

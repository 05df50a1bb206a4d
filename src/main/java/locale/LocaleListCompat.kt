package locale

/** The device's locales in preference order, as AndroidLocaleListCompat builds them. */
class LocaleListCompat(val localeList: List<LocaleItem>) {
    val size: Int
        get() = localeList.size

    operator fun get(index: Int): LocaleItem = localeList[index]
}

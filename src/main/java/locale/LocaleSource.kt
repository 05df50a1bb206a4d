package locale

/** The one LocaleProvider the app uses: the platform's locale list. */
object LocaleSource {
    private val platformProvider: LocaleProvider = AndroidLocaleListCompat()

    fun provider(): LocaleProvider = platformProvider
}

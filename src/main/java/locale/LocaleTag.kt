package locale

/** Log tag of the locale classes. */
object LocaleTag {
    fun tag(): String = "Locale"
}

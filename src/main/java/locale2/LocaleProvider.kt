package locale2

/** The device's language and time zone id, as DeviceLocaleProvider reads them. */
interface LocaleProvider {
    val language: String
    val timeZoneId: String
}

/*
 * Reports the JVM default locale's language and time zone id, read anew on every access.
 */
package locale2

import java.util.Locale
import java.util.TimeZone

class DeviceLocaleProvider : LocaleProvider {

    override val language: String
        get() = Locale.getDefault().language

    override val timeZoneId: String
        get() = TimeZone.getDefault().id
}

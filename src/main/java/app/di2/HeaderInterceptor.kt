/*
 * Adds six headers to every outgoing request: the country code from feature flags, the device
 * language (such as fr for a French locale), the default time zone id, a fixed app version, the
 * current IP from IpRepository, and the OS name android.
 */
package app.di2

import config.FeatureFlags
import ip.IpRepository
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale
import java.util.TimeZone

class HeaderInterceptor : Interceptor {

    companion object {
        private const val COUNTRY_CODE_KEY = "Country-Code"
        private const val LOCALE_KEY = "Locale"
        private const val TIMEZONE_KEY = "Time-Zone"
        private const val APP_VERSION_KEY = "App-Version"
        private const val REMOTE_IP_HOLDER_KEY = "Remote-IP"
        private const val APP_OS_KEY = "App-OS"
    }

    // Fetched from Koin on first use through a short-lived component.
    private val remoteIpHolder: IpRepository by lazy {
        object : KoinComponent {
            val ipRepository: IpRepository by inject()
        }.ipRepository
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
            .addHeader(COUNTRY_CODE_KEY, FeatureFlags.countryCode)
            .addHeader(LOCALE_KEY, Locale.getDefault().language)
            .addHeader(TIMEZONE_KEY, TimeZone.getDefault().id)
            .addHeader(APP_VERSION_KEY, "4.69.03")
            .addHeader(REMOTE_IP_HOLDER_KEY, remoteIpHolder.currentIp())
            .addHeader(APP_OS_KEY, "android")
        return chain.proceed(builder.build())
    }
}

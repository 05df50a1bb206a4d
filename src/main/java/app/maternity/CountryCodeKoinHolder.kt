/*
 * Gives code outside Koin injection lazy access to the Koin-registered CountryCodeRepository
 * instance.
 */
package app.maternity

import app.debug.CountryCodeRepository
import org.koin.core.component.KoinComponent

class CountryCodeKoinHolder : KoinComponent {
    val countryCode by lazy {
        getKoin().get<CountryCodeRepository>()
    }
}

/*
 * Gives code outside Koin injection lazy access to the Koin-registered Analytics instance.
 */
package app.maternity

import fr.quanevia.analytics.Analytics
import org.koin.core.component.KoinComponent

class AnalyticsKoinHolder : KoinComponent {
    val analytics by lazy {
        getKoin().get<Analytics>()
    }
}

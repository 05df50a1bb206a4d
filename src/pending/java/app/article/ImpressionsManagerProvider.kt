/*
 * Exposes the Koin-registered ImpressionsManager, which is resolved lazily when the property is
 * first read.
 */
package app.article

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.ImpressionsManager

class ImpressionsManagerProvider : KoinComponent {

    val impressionsManager: ImpressionsManager by inject()
}

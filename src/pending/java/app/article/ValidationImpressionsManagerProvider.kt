/*
 * Exposes the Koin-registered ValidationImpressionsManager, which is resolved lazily when the
 * property is first read.
 */
package app.article

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.ValidationImpressionsManager

class ValidationImpressionsManagerProvider : KoinComponent {

    val validationImpressionsManager: ValidationImpressionsManager by inject()
}

/*
 * Exposes the Koin-injected Application to classes constructed without dependency injection.
 */
package fr.quanevia.common.domain.usecase

import android.app.Application
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApplicationProvider : KoinComponent {
  val app: Application by inject()
}

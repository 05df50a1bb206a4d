/*
 * Lazily provides the Koin-registered AccountManager, which Tracker reads for the current user.
 */
package fr.quanevia.analytics

import account.AccountManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccountInjector: KoinComponent {
  val value: AccountManager by inject()
}

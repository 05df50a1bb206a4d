/*
 * Empty event that RecoverPasswordJob posts whenever its run is cancelled, for any cause.
 */
package fr.quanevia.business.auth.events

class PasswordRecoveryErrorEvent

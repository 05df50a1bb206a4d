/*
 * Empty event that RecoverPasswordJob posts once the password-forgotten call returns without
 * throwing.
 */
package fr.quanevia.business.auth.events

class PasswordRecoverySentEvent

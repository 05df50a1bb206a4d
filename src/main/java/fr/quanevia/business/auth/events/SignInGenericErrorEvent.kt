/*
 * Fallback event that the account and sign-in jobs post when the cancel cause matches no specific
 * exception.
 */
package fr.quanevia.business.auth.events

class SignInGenericErrorEvent

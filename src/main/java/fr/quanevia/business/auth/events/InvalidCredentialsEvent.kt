/*
 * Empty event that the account and sign-in jobs post for InvalidCredentialsException
 * cancellations.
 */
package fr.quanevia.business.auth.events

class InvalidCredentialsEvent

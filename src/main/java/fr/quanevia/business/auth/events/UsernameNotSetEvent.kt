/*
 * Empty event that SignInJob posts when it is cancelled with UsernameNotSetException.
 */
package fr.quanevia.business.auth.events

class UsernameNotSetEvent

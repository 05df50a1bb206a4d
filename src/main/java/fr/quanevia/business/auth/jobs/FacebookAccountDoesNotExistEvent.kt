/*
 * Empty event that FacebookSignInJob posts when it is cancelled with FacebookAccountDoesNotExist.
 */
package fr.quanevia.business.auth.jobs

class FacebookAccountDoesNotExistEvent

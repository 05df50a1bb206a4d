/*
 * Argument-less WSGenericException subtype, reaching OkHttp callers as an IOException.
 */
package fr.quanevia.ws.backend.exceptions

class FacebookAccountDoesNotExist : WSGenericException()

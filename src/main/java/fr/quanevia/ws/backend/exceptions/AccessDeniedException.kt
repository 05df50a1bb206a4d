package fr.quanevia.ws.backend.exceptions

/**
 * The backend answered 403 Forbidden.
 */
class AccessDeniedException : WSGenericException()

package fr.quanevia.ws.backend.exceptions

import java.io.IOException

/**
 * An IOException, as BackendException2 is: inside OkHttp's asynchronous calls only an IOException reaches the
 * caller as it was thrown (any other throwable is rethrown on the dispatcher's thread).
 */
abstract class WSGenericException : IOException {
    constructor()
    constructor(message: String) : super(message)
}

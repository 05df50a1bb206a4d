package account

import fr.quanevia.ws.backend.exceptions.NotFoundException
import fr.quanevia.ws.backend.exceptions.BackendException

// Keeps only these backend errors; any other error maps to null.
internal val relativeDetailsErrorFilter: (Throwable) -> Throwable? = { throwable ->
    when (throwable) {
        is BackendException,
        is NotFoundException -> throwable
        else -> null
    }
}

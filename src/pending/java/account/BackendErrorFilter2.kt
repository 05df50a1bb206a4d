package account

import fr.quanevia.ws.backend.exceptions.HandledBackendException
import fr.quanevia.ws.backend.exceptions.KnownBackendException

// Keeps only these backend errors; any other error maps to null.
internal val relativeSummaryErrorFilter: (Throwable) -> Throwable? = { throwable ->
    when (throwable) {
        is KnownBackendException,
        is HandledBackendException -> throwable
        else -> null
    }
}

package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.Countries
import io.reactivex.functions.Consumer

/** The country list for the settings' country picker, through the legacy [CountriesRequest]; answers on the main thread. */
class CountriesService {
    private val request = CountriesRequest()

    fun fetchCountries(onLoaded: (Countries) -> Unit, onError: (Throwable) -> Unit) {
        request.call(Consumer { onLoaded(it) }, Consumer { onError(it) })
    }
}

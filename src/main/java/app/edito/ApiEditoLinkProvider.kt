/*
 * Builds the featured-edito URL for an id, picking one of two API hosts from the stored profile
 * flag and adding the current user's id and token as query parameters.
 */
package app.edito

import app.debug.ConfigRepository
import app.edito.domain.EditoLinkProvider
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.runBlocking

class ApiEditoLinkProvider(
    private val configRepository: ConfigRepository
) : EditoLinkProvider {

    companion object {}

    override fun getEditoUrl(zenroLiaId: String): String {
        // runBlocking waits for loadProfile on the calling thread. Only true selects the first
        // host; false or null selects the second.
        val host = runBlocking {
            if (configRepository.loadProfile() == true) {
                "https://api.service.example/api/v2_7/"
            } else {
                "https://preprod.service.example/api/v2_7/"
            }
        }
        return network.BackendHost.url(host) + "featured_editos/" + zenroLiaId + "?user_id=" + fr.quanevia.utils.CurrentUser.uid + "&auth_token=" + fr.quanevia.utils.CurrentUser.token
    }

}

/*
 * Updates a description by sending the id and a one-entry map, with the text under the key
 * description, to ChatRepositorySource.
 */
package repository

import domain.DescriptionRepository
import repository.source.ChatRepositorySource

class DescriptionRepositoryImpl(
    private val service: ChatRepositorySource
) : DescriptionRepository {
    override suspend fun updateDescription(id: String, description: String) = run {
        val descriptionParams = HashMap<String, String>()
        descriptionParams["description"] = description
        service.updateDescription(id, descriptionParams)
    }
}

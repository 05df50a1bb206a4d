package domain

/** Changes the description of a chat item (repository.DescriptionRepositoryImpl, over ChatRepositorySource). */
interface DescriptionRepository {
    suspend fun updateDescription(id: String, description: String)
}

package app.search

import app.service.SearchService

/**
 * [app.repository.UserRepository] que receive [SearchService].
 *
 * Ele é responsável por pegar o [SearchService] e fazer a busca com a query
 */
class UserSearchRepository(
    private val service: SearchService
) : app.repository.UserRepository {
    override suspend fun searchUsersPage(
        query: String,
        pageSize: Int,
        pagination: Int
    ) = service.searchUsersPaged(query, pagination, pageSize).users
}

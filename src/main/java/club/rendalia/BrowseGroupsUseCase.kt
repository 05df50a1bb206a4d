package club.rendalia

import app.feed.item.ContentListEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remote.ClubRepository

/**
 * The groups to browse: the groups layout rendered by the server ([ClubRepository.fetchContentList]),
 * its items tagged with the screen that shows them.
 */
class BrowseGroupsUseCase(private val repository: ClubRepository) {

    fun execute(source: String): Flow<ContentListEntity> = flow {
        emit(repository.fetchContentList(source))
    }
}

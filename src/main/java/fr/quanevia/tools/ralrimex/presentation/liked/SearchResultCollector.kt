/*
 * Adds a fetched name to a list the view model has already trimmed, then publishes that list as
 * the new state. A missing entity or a non-success resource leaves the state untouched.
 */
package fr.quanevia.tools.ralrimex.presentation.liked

import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import fr.quanevia.tools.ralrimex.presentation.model.toBabyNameUIModel
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultCollector(
    private val viewModel: RalriMexLikedViewModel,
    private val list: MutableList<BabyNameUIModel>
): FlowCollector<Resource<BabyNameEntity>> {
    override suspend fun emit(value: Resource<BabyNameEntity>) {
        handleSearchResult(value)
    }

    private suspend fun handleSearchResult(resource: Resource<BabyNameEntity>) {
        when(resource) {
            is Resource.Success<BabyNameEntity> -> {
                val entity = resource.data?.toBabyNameUIModel(viewModel.application) ?: return
                list.add(entity)
                // sort by name
                if (list.size > 1) {
                    // Unlike insertSorted, this comparison is case-sensitive, so names with
                    // uppercase initials sort before all lowercase ones.
                    list.sortWith { first, second -> compareValues(first.name, second.name) }
                }

                // The same list instance is published. showEmptyStateLayout is false because the
                // list holds at least the entity just added.
                viewModel._state.value = viewModel._state.value.copy(
                    list = list,
                    showCreatePoll = list.size > 1,
                    showEmptyStateLayout = false
                )

            }
            else -> { /* ignore other states */ }
        }
    }
}

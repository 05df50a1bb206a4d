/*
 * Turns each emitted list of liked names into UI models and replaces the view model's whole state
 * with them. Mapping runs on the Default dispatcher, and the state is then written back in the
 * collecting coroutine. Non-success resources leave the state unchanged.
 */
package fr.quanevia.tools.ralrimex.presentation.liked

import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import fr.quanevia.tools.ralrimex.presentation.model.toBabyNameUIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class LikedResourceCollector(private val viewModel: RalriMexLikedViewModel): FlowCollector<Resource<List<BabyNameEntity>>> {

    override suspend fun emit(value: Resource<List<BabyNameEntity>>) {
        handleResource(value)
    }

    private suspend fun handleResource(resource: Resource<List<BabyNameEntity>>) {
        when(resource) {
            is Resource.Success<List<BabyNameEntity>> -> {
                // A null data list maps to an empty list, which sets showEmptyStateLayout to true
                // and showCreatePoll to false.
                val list = withContext(Dispatchers.Default) {
                    resource.data.orEmpty().map {
                        it.toBabyNameUIModel(viewModel.application)
                    }.toMutableList()
                }

                viewModel._state.value = RalriMexLikedViewModel.RalriMexLikedState(
                    list = list,
                    showCreatePoll = list.size > 1,
                    showEmptyStateLayout = list.isEmpty()
                )
            }
            else -> { /* ignore all other states */ }
        }
    }
}

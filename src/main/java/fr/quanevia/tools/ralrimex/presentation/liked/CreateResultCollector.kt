/*
 * Collects the result of creating a name and passes any successful, non-null entity to the view
 * model's addEntity, which inserts it in sorted order. Every other resource state is dropped.
 */
package fr.quanevia.tools.ralrimex.presentation.liked

import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CreateResultCollector(private val viewModel: RalriMexLikedViewModel): FlowCollector<Resource<BabyNameEntity>> {
    override suspend fun emit(value: Resource<BabyNameEntity>) {
        handleResult(value)
    }

    private suspend fun handleResult(resource: Resource<BabyNameEntity>) {
        when(resource) {
            is Resource.Success<BabyNameEntity> -> resource.data?.let(viewModel::addEntity)
            else -> { /* ignore */ }
        }
    }
}

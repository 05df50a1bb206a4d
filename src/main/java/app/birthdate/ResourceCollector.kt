/*
 * Maps each Resource emitted while saving a file to a UiState on the view model's resultState. The
 * ShareAction given at construction is carried into the success state.
 */
package app.birthdate

import app.birthdate.BabyProfileViewModel.ShareAction
import fr.quanevia.common.model.Resource
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class ResourceCollector(
    private val viewModel: BabyProfileViewModel,
    private val action: ShareAction
) : FlowCollector<Resource<File>> {
    override suspend fun emit(value: Resource<File>) {
        handleResource(value)
    }

    private suspend fun handleResource(resource: Resource<File>) {
        // Success is assumed to carry data, so a Success with null data throws here instead of
        // being reported as Error.
        viewModel.resultState.value = when (resource) {
            is Resource.Failure -> BabyProfileViewModel.UiState.Error
            is Resource.Progress -> BabyProfileViewModel.UiState.Loading
            is Resource.Success -> BabyProfileViewModel.UiState.CreateFileSuccess(resource.data!!, action)
        }
    }
}

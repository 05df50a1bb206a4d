/*
 * Maps each Resource emitted by a picture upload onto the view model's upload state: progress
 * passes on its value, which may be null, failure becomes UploadFailure, and success reports the
 * relatives.
 */
package app.profile.edit

import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UploadStateCollector(
    private val viewModel: EditProfileViewModel
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Success -> {
                // Success carries the relatives read from the session at that moment, not anything
                // from the Resource itself.
                viewModel.uploadState.value =
                    EditProfileViewModel.UploadState.UploadSuccess(viewModel.getRelatives())
            }
            is Resource.Progress -> {
                viewModel.uploadState.value =
                    (EditProfileViewModel.UploadState.UploadProgress(
                        value.progress
                    ))
            }
            is Resource.Failure -> {
                viewModel.uploadState.value = (EditProfileViewModel.UploadState.UploadFailure)
            }
        }
    }
}

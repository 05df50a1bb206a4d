/*
 * Saves a Bitmap to a file through the use case and exposes the outcome as a state stream for the
 * UI. createFile collects the resources emitted by saveBitmap and maps each one to Loading, Failed
 * or CreateFileSuccess. The success state carries the caller's action, so the observer knows what
 * to do with the file. reset puts the state back to Idle once the UI has handled a result.
 */
package telbedex.ui

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.domain.usecase.FileUseCase
import fr.quanevia.common.model.Resource
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BitmapFileViewModel(private val fileUseCase: FileUseCase) : ViewModel() {

    enum class FileAction {
        EXTERNAL,
        CREATE_POST,
    }

    sealed class FileCreationState {
        object Idle : FileCreationState()
        object Loading : FileCreationState()
        data class CreateFileSuccess(val file: File, val action: FileAction) : FileCreationState()
        object Failed : FileCreationState()
    }

    private val state = MutableStateFlow<FileCreationState>(FileCreationState.Idle)

    val stateFlow: Flow<FileCreationState> = state

    fun reset() {
        state.value = FileCreationState.Idle
    }

    fun createFile(bitmap: Bitmap, action: FileAction) {
        viewModelScope.launch {
            // Each emitted resource overwrites the state, so the last one wins: Progress then
            // Success ends in CreateFileSuccess.
            fileUseCase.saveBitmap(bitmap)
                .collect { resource ->
                    state.value = when (resource) {
                        is Resource.Failure -> FileCreationState.Failed
                        is Resource.Progress -> FileCreationState.Loading
                        is Resource.Success -> FileCreationState.CreateFileSuccess(resource.data!!, action)
                    }
                }
        }
    }
}

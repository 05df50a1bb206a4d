/*
 * Collects sticker packs from StickersPackUseCase for the lifetime of the ViewModel and exposes
 * them as state. Collection starts in init on viewModelScope, so it stops when the ViewModel is
 * cleared. Each Resource.Success replaces packs, while Failure and Progress leave the last list in
 * place.
 */
package stickers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import stickerpacks.StickersPack
import app.stickers.StickersPackUseCase

class StickerPacksViewModel(
    private val stickerPacksUseCase: StickersPackUseCase
) : ViewModel() {
    private val mutableState = MutableStateFlow(State())
    /**
     * Exposed as a read-only Flow. Because it is backed by a StateFlow, new collectors get the
     * current State at once, starting with an empty pack list.
     */
    val state: Flow<State> = mutableState

    data class State(
        val packs: List<StickersPack> = emptyList()
    )

    init {
        viewModelScope.launch {
            stickerPacksUseCase.observeStickersPack().collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        mutableState.value = mutableState.value.copy(packs = resource.data)
                    }
                    is Resource.Failure -> {
                    }
                    is Resource.Progress -> {
                    }
                }
                if (resource is Resource.Success) {
                    mutableState.value = mutableState.value.copy(packs = resource.data)
                }
            }
        }
    }
}

/*
 * Loads baby names from the interactor, preselects the first three and publishes them with a
 * call-to-action flag through a StateFlow. toggleSelection edits the shared names list and a queue
 * of selected indexes that records selection order. At most five names stay selected; picking
 * another drops the oldest. The flag is set once two or more are selected. toggleSelection needs
 * names to have been set by a successful load first.
 */
package fr.quanevia.tools.ralrimex.presentation.survey

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import babyname2.toSurveyUIModel
import ralrimex.RalriMexInteractor
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.presentation.survey.model.BabyNameSurveyUIModel
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BabyNameSurveyViewModel(
    private val application: Application,
    private val ralriMexUseCase: RalriMexInteractor
) : ViewModel() {

    companion object

    data class RalriMexSurveyState(
        val list: List<BabyNameSurveyUIModel>,
        val showCta: Boolean
    )

    private val mutableState = MutableStateFlow(
        RalriMexSurveyState(listOf(), false)
    )
    val state: StateFlow<RalriMexSurveyState> = mutableState

    /**
     * Built on each read from the selected flags, so the names come in list order, not selection
     * order.
     */
    val selectedNames: ArrayList<String>
        get() = ArrayList(names.filter { it.selected }.map { it.name })

    private lateinit var names: MutableList<BabyNameSurveyUIModel>

    // Indexes of the selected names, oldest selection first
    private val selectedIndexes: Queue<Int> = LinkedList()

    init {
        viewModelScope.launch {
            ralriMexUseCase.getRalriMex()
                .collect {
                    if (it is Resource.Success) {
                        names = withContext(Dispatchers.IO) {
                            it.data.orEmpty()
                                .mapIndexed { index, babyNameEntity ->
                                    if (index < 3) {
                                        // The first three entries start selected and are queued as
                                        // 0, 1, 2, so they are the first to be evicted later.
                                        selectedIndexes.add(index)
                                    }
                                    babyNameEntity.toSurveyUIModel(application, index < 3)
                                }
                                .toMutableList()
                        }
                        // Example: a list of three or more names has three selected, so showCta is
                        // true; two names gives true, one gives false.
                        mutableState.value =
                            RalriMexSurveyState(names.toMutableList(), selectedIndexes.size >= 2)
                    }
                }
        }
    }

    fun toggleSelection(babyNameSurveyUIModel: BabyNameSurveyUIModel) {
        viewModelScope.launch {
            val index = names.indexOfFirst { it.id == babyNameSurveyUIModel.id }
            if (names[index].selected) {
                // unselect
                names[index] = names[index].copy(selected = false)
                // On a Queue<Int> this is remove(Object), dropping the entry equal to index, not
                // the element at that position.
                selectedIndexes.remove(index)
            } else {
                // select
                if (selectedIndexes.size >= 5) {
                    // Example: with 0, 1, 2, 7, 9 queued, selecting 4 unselects 0 and leaves 1, 2,
                    // 7, 9, 4.
                    val pollIndex = selectedIndexes.poll()!!
                    names[pollIndex] = names[pollIndex].copy(selected = false)
                    selectedIndexes.remove(pollIndex)
                }
                names[index] = names[index].copy(selected = true)
                selectedIndexes.add(index)
            }
            // State is published on the main thread after the list is edited.
            withContext(Dispatchers.Main) {
                mutableState.value =
                    RalriMexSurveyState(names.toMutableList(), selectedIndexes.size >= 2)
            }
        }
    }
}

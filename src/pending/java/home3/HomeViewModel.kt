/*
 * Drives a home screen paged by pregnancy week. It reads the completed-week value of the first
 * unborn relative, selects that week as the current page, and streams a header model for that page
 * into a state flow. The path runs from loadPregnancyWeek to setCurrentPage, then onRefresh, then
 * loadHeader, which writes headerStateFlow. Every relatives update from the session repeats this
 * path, or marks loading as Failed when no week is found. The mutable currentPage, pageState and
 * headerJob are shared by all of these paths, and initialLoadPending records whether the
 * opened-week marker is still unsaved.
 */
package home3

import account.UserRelativesUseCase
import android.app.Application
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import crashreporting.CrashReporter
import extensions.filterUpdates
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.Resource
import fr.quanevia.content.presentation.model.CarouselItemUIModel
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import fr.quanevia.utils.UrlScheme
import fenralix.HomePregnantHeaderUIModel
import fenralix.HomePregnantMapper
import app.home.HomeWeekProvider
import story.StoryUseCase
import unnamed.CarouselImagesReadEvent
import unnamed.PageChangeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HomeViewModel(
    private val pregnantUseCase: HomeWeekProvider,
    private val relativeUseCase: UserRelativesUseCase,
    private val storyUseCase: StoryUseCase,
    params: Params
) : BaseViewModel() {

    sealed class HomeUiState {
        object Loading : HomeUiState()
        object Failed : HomeUiState()
    }

    /**
     * -1 means no page is selected yet, so the first setCurrentPage call with a real week passes
     * the equality guard and loads a header.
     */
    private var currentPage = -1
    private val pageState = MutableStateFlow(pregnantUseCase.buildWeekPicker())
    /**
     * This starts true only when the screen was not opened from signup and the use case reports a
     * new week. completeInitialLoad clears it.
     */
    private var initialLoadPending = !params.isFromSignup && pregnantUseCase.isHomeOpenedForNewWeek()
    private val screenName: String = "home"
    private val loadingStateFlow = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    private val headerStateFlow = MutableStateFlow(State())
    private val headerFlow: Flow<State> = headerStateFlow
    /**
     * This holds the one live header collector, so loadHeader can cancel it before starting the
     * next one.
     */
    private var headerJob: Job? = null
    private val loadingFlow: Flow<HomeUiState> = loadingStateFlow

    init {
        loadCurrentWeek()
        // When opened from signup, or when no week was ever recorded (-1), the marker is saved at
        // once rather than after the first relatives update.
        if (params.isFromSignup || pregnantUseCase.getLastWeekHomeOpened() == -1) {
            completeInitialLoad()
        }

        // Every session update reloads the pregnancy week and the selected page
        viewModelScope.launch(Dispatchers.IO) {
            session.relativesFlow.filterUpdates().collect {
                // Relaunching in viewModelScope moves the work to that scope's main dispatcher, so
                // currentPage and the state flows are written from the main thread and not from
                // the IO collector.
                viewModelScope.launch {
                    loadPregnancyWeek().apply {
                        if (this == null) {
                            loadingStateFlow.value = HomeUiState.Failed
                        } else {
                            completeInitialLoad()
                            pageState.value = pregnantUseCase.buildWeekPicker()
                            // setCurrentPage returns early for an unchanged index, so an unchanged
                            // week needs a direct header reload. For example, with currentPage 12,
                            // week 12 calls loadHeader, while week 13 goes through setCurrentPage.
                            if (currentPage == this) {
                                loadHeader()
                            } else {
                                setCurrentPage(this)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun observeSelection(key: String) = pregnantUseCase.observeWeekSelection(currentPage, screenName)

    override fun getScreenName() = screenName

    override fun onStart() {
        super.onStart()
        viewModelScope.launch {
            // The page is captured before the suspending load, so if the page changes meanwhile,
            // the story check is skipped.
            val pageIndex = currentPage
            loadPregnancyWeek()?.apply {
                if (pageIndex == this && !storyUseCase.isStoryShown()) {
                    if (areAllCarouselImagesRead()) {
                        storyUseCase.showStory()
                        // This counts the readable image cells that pass the same scheme-type test
                        // used by areAllCarouselImagesRead.
                        val totalRead =
                            state.value.items.filterIsInstance<CarouselItemUIModel>().sumOf { carousel ->
                                carousel.cards.filterIsInstance<CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel>()
                                    .count { UrlScheme(it.imageUrl).type == 56 }
                            }
                        CarouselImagesReadEvent(
                            totalRead
                        )
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        loadHeader()
    }

    /**
     * Returns false at the first matching cell that is unread. It returns true when there are no
     * carousels or no matching cells.
     */
    private fun areAllCarouselImagesRead(): Boolean {
        state.value.items.filterIsInstance<CarouselItemUIModel>().forEach {
            it.cards.filterIsInstance<CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel>().forEach { card ->
                if (UrlScheme(card.imageUrl).type == 56 && !card.isRead) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns the completed-week value of the first unborn relative. It returns 1 when that
     * relative has no such value, and null when the first emission is not a Success or no unborn
     * relative exists.
     */
    private suspend fun loadPregnancyWeek(): Int? {
        relativeUseCase.observeRelatives().first().let { relativesResult ->
            if (relativesResult is Resource.Success<Relatives>) {
                relativesResult.data?.relatives?.firstOrNull { relative ->
                    relative.isUnborn()
                }?.let { unbornRelative ->
                    unbornRelative.stagesEntity?.apply {
                        val week = filterIsInstance<MaternityStageEntity.MaternityStagePregnancyEntity>().find {
                            it.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                        }?.value
                        if (week == null) {
                            CrashReporter.recordException(Exception("maternity stage period not found : ${MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS.name}"))
                        }
                        (week as Int?)?.let { return it }
                    }
                    // An unborn relative without a completed week falls back to week 1
                    CrashReporter.recordException(RuntimeException("PregnancyData null"))
                    return 1
                }
            }
        }
        return null
    }

    private fun loadHeader() {
        headerJob?.cancel()
        headerJob = viewModelScope.launch {
            // Each call cancels the previous collector and starts a new one for the current page.
            pregnantUseCase.observeHomeWeeks(getApplication<Application>(), currentPage).flowOn(Dispatchers.IO).collect { result ->
                (result as? Resource.Success)?.let {
                    headerStateFlow.value =
                        headerStateFlow.value.withHeader(HomePregnantMapper.toUiModel(it.data))
                }
            }
        }
    }

    private fun loadCurrentWeek() {
        viewModelScope.launch {
            loadPregnancyWeek()?.also {
                setCurrentPage(it)
            }
        }
    }

    fun getPageState() = pageState

    fun getCurrentPage() = currentPage

    fun getLoadingFlow() = loadingFlow

    fun getHeader(): HomePregnantHeaderUIModel? = headerStateFlow.value.header

    fun getPregnancyTitle(): String = pregnantUseCase.getBabyImageUrl()

    fun getHeaderFlow() = headerFlow

    fun findUnbornRelative(): Relative? = session.relatives?.relatives?.firstOrNull { it.isUnborn() }

    fun setCurrentPage(index: Int) {
        // Selecting the same page again does nothing, including no refresh.
        if (currentPage == index) return
        pageState.value = pageState.value.copy(tabIndex = index)
        // currentPage must be set before onRefresh, because loadHeader reads it to choose the week
        // to observe.
        currentPage = index
        onRefresh()
    }

    fun changePage(index: Int) {
        // The old index is captured before the launch, so the event reports it. A higher target
        // index is labelled "right arrow", and an equal or lower one "left arrow".
        val currentPageIndex = currentPage
        viewModelScope.launch {
            setCurrentPage(index)
            PageChangeEvent(
                screenName,
                if (index > currentPageIndex) "right arrow" else "left arrow",
                index,
                currentPageIndex
            )
        }
    }

    fun onHeaderCellClick(index: Int) {
        val currentPageIndex = currentPage
        // Unlike changePage, this runs synchronously, so the page and header reload start before
        // the method returns.
        setCurrentPage(index)
        PageChangeEvent(screenName, "header cell", index, currentPageIndex)
    }

    fun resetLoading() {
        loadingStateFlow.value = HomeUiState.Loading
    }

    fun hasPregnancy(): Boolean {
        return pregnantUseCase.shouldShowCymeDor()
    }

    fun isInitialLoadPending(): Boolean = initialLoadPending

    /**
     * Both init and every successful relatives update call this, so the marker is saved again on
     * each update.
     */
    fun completeInitialLoad() {
        pregnantUseCase.saveLastWeekHomeOpened()
        initialLoadPending = false
    }

    data class Params(val isFromSignup: Boolean)
    /**
     * Header updates go through copy, so each emission to headerStateFlow is a new State instance.
     */
    data class State(val header: HomePregnantHeaderUIModel? = null) {
        fun withHeader(header: HomePregnantHeaderUIModel?): State {
            return copy(header = header)
        }
    }
}

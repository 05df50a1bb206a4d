package home2

import home.HomeTryingUseCase
import kotlinx.coroutines.flow.Flow
import viewmodel.TrimesterStage

class HomeViewModel(private val homeTryingUseCase: HomeTryingUseCase) : TrimesterStage() {

    private val screenName = "home"

    override fun getScreenName(): String {
        return screenName
    }

    init {
        initialize()
    }

    /**
     * The screenName argument is ignored; the flow is always keyed by the fixed "home" name from
     * getScreenName().
     */
    override fun observe(screenName: String): Flow<HomeInitialData> {
        return homeTryingUseCase.flowFor(getScreenName())
    }
}

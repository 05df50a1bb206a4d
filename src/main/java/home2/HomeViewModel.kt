package home2

import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import app.usecase.HomeTryingUseCase
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class HomeViewModel(private val homeTryingUseCase: HomeTryingUseCase) : ContentFeedViewModel() {

    private val screenName = "home"

    fun getScreenName(): String {
        return screenName
    }

    override val sourceId: String
        get() = getScreenName()

    init {
        reset()
    }

    /**
     * The sourceId argument is ignored; the flow is always keyed by the fixed "home" name from
     * getScreenName().
     */
    override fun observeContent(sourceId: String?): Flow<ContentListEntity> {
        return homeTryingUseCase.observeHomeTrying(getScreenName())
            // The list takes the pages themselves; progress and failures are not pages.
            .mapNotNull { (it as? Resource.Success)?.data }
    }
}

package fr.quanevia.business.root.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by RootActivity and the home feed: whether the recommended feed is shown to the user, told by
 * RecommendedFeedFragment and read by the impressions readers of its cells.
 */
class RecommendedFragmentVisibilityViewModel : ViewModel() {

    private val homeVisible = MutableLiveData<Boolean>()

    fun isVisibleToUser(visible: Boolean) {
        homeVisible.value = visible
    }

    fun isHomeVisible(): LiveData<Boolean> = homeVisible
}

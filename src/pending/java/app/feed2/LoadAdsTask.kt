/*
 * Maps a successful content page into UI items, fills its native ad slots and appends the result
 * to the feed state. Ad loads start concurrently as children of the receiver scope and are awaited
 * in list order. When the view model is inactive or ad-free, every ad slot is removed and no load
 * starts.
 */
package app.feed2

import app.feed.item.ContentListEntity
import fr.quanevia.common.model.Resource
import fr.quanevia.content.presentation.model.BaseItemUIModel.EmptyItemUIModel
import fr.quanevia.content.presentation.model.BaseItemUIModel.LoaderItemUIModel
import fr.quanevia.content.presentation.model.ContentMapper
import fr.quanevia.content.presentation.model.ErrorItemUIModel
import fr.quanevia.content.presentation.model.NativeAdItemUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.loadAdsTask(
    data: Resource<*>,
    viewModel: ContentFeedViewModel
) {
    // Precondition: data must be a success resource wrapping a ContentListEntity, otherwise a
    // ClassCastException is thrown.
    val list = (data as Resource.Success<ContentListEntity>).data
    val mapped = list.items.map { ContentMapper.toUIModel(it, viewModel.getApplication()) }
    val items = mapped.toMutableList()

    val adRequests = mutableListOf<ContentFeedViewModel.AdRequest2>()
    if (!viewModel.isActive || viewModel.premiumManager.isAdFree()) {
        items.removeAll { it is NativeAdItemUIModel }
    } else {
        items.forEach {
            if (it is NativeAdItemUIModel) {
                adRequests.add(
                    ContentFeedViewModel.AdRequest2(
                        it,
                        async { viewModel.adLoader.loadAd() }
                    )
                )
            }
        }
        // Items whose ad failed to load are dropped from the list
        adRequests.forEach {
            // A null ad removes its slot, so three ad slots with one failed load leave two.
            it.request.await()?.let { nativeAd ->
                it.nativeAdItem.nativeAd = nativeAd
            } ?: run {
                items.remove(it.nativeAdItem)
            }
        }
    }

    // The pending request is recorded before the UI merge, from the list without ads.
    viewModel.setPendingRequest(data = list)

    // The state read and write run on the main dispatcher so the merge sees a consistent list.
    withContext(Dispatchers.Main) {
        var isFirst = false
        val currentItems = viewModel.contentState.value.items.toMutableList()
        // Loader, empty and error entries are stripped so new items never follow a placeholder.
        currentItems.removeAll {
            it is LoaderItemUIModel || it is EmptyItemUIModel || it is ErrorItemUIModel
        }
        // An empty remainder means this is the first real page, so moveToTop is set.
        if (currentItems.isEmpty()) {
            isFirst = true
        }
        val current = viewModel.contentStateFlow.value
        currentItems.addAll(items)
        viewModel.contentStateFlow.value = current.copy(items = currentItems, moveToTop = isFirst)
    }
}

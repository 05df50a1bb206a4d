/*
 * Checks that DetailReactionViewModel fills every reaction tab from the backend for a post with
 * one like from Chloe and one fun from Zoe. The reactions are seeded under the store lock. The
 * view model comes from Koin with the post id and per-type counts. The test polls its state, then
 * maps each tab's type to the sorted first names of its reactors, where the null type is the all
 * tab.
 */
package reaction.detail

import android.os.Looper
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A post's reactions, by type: under 100 reactions one fetch from the backend fills every tab, the "all" tab with
 * everyone and each type's tab with its own members only.
 */
@RunWith(RobolectricTestRunner::class)
class DetailReactionViewModelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun oneFetchFillsEachReactionTab() {
        val session = ContentScreenSession()
        val chloe = session.member("Chloe")
        val zoe = session.member("Zoe")
        val store = LocalBackend.store
        val postId = synchronized(store) {
            val post = BackendStore.Post(store.newId(), session.user.uuid, "Our first ultrasound", store.now())
            store.posts[post.id] = post
            store.react(post.id, chloe.uuid, "like")
            store.react(post.id, zoe.uuid, "fun")
            post.id
        }
        // These counts match the two reactions seeded above, one of each type.
        val counts = arrayListOf(ItemReactionCount(ItemReactionEnum.LIKE, 1), ItemReactionCount(ItemReactionEnum.FUN, 1))
        val viewModel = GlobalContext.get().get<DetailReactionViewModel> {
            parametersOf(DetailReactionViewModel.DetailReactionParams(postId, null, counts))
        }

        @Suppress("UNCHECKED_CAST")
        val state = viewModel.state as StateFlow<DetailReactionViewModel.DetailReactionsState>
        val deadline = System.currentTimeMillis() + 10_000
        // Keeps idling the main looper while any tab is loading, or is still on page 1 without its
        // last page reached, for up to 10 seconds.
        while (state.value.reactions.any { it.isLoading || it.page == 1 && !it.reachedLastPage } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Reactions without a first name are dropped and the names are sorted, so the comparison
        // does not depend on the order of arrival.
        val tabs = state.value.reactions.associate { it.type to it.reactions.mapNotNull { r -> r.user.firstName }.sorted() }
        assertEquals(mapOf(null to listOf("Chloe", "Zoe"), ItemReactionEnum.LIKE to listOf("Chloe"), ItemReactionEnum.FUN to listOf("Zoe")), tabs)
    }
}

package app.content2

import android.app.Application
import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import app.feed.item.FeedItem2
import app.session.UserSession
import app.userdata.UserRepository
import com.google.gson.GsonBuilder
import fr.quanevia.content.data.model.adapter.ContentItemTypeAdapter
import fr.quanevia.content.data.model.response.ContentItemResponse
import fr.quanevia.content.data.model.response.ContentListResponse
import fr.quanevia.utils.AppPreferences
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paywall2.BillingClientUseCase
import player.PlayerCacheManager

/** The feed's cells from the backend's content list: each block under its title, empty blocks dropped. */
@RunWith(RobolectricTestRunner::class)
class ContentListMapperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    @Test
    fun aTitleHeadsOnlyABlockThatGivesCells() {
        val json = """{"data": [
            {"type": "mono", "title": "Nothing to show", "items": [{"type": "some_future_cell", "id": "x"}]},
            {"type": "mono", "title": "Your week", "items": [{"type": "pregnancy_progress", "id": "p", "title": "Week 12", "percentage": 30.0}]}
        ], "feed_session_id": "10", "version_name": "local", "has_more": true}"""
        val response = GsonBuilder().registerTypeAdapter(ContentItemResponse::class.java, ContentItemTypeAdapter()).create()
            .fromJson(json, ContentListResponse::class.java)
        AppPreferences.init(app)
        val noDebugFlags = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        val billing = BillingClientUseCase(app, UserSession(UserRepository()), unused<RemoteConfigRepository>(), noDebugFlags)

        val list = runBlocking { ContentListMapper(PlayerCacheManager(app), unused(), billing).toContentList(response, "home") }

        assertEquals(listOf("title:Your week", "progress:Week 12"), list.items.map {
            when (it) {
                is FeedItem2.TitleItem -> "title:${it.title}"
                is FeedItem2.PregnancyProgressItem -> "progress:${it.title}"
                else -> it.toString()
            }
        })
        assertEquals("10" to true, list.feedSessionId to list.hasMore)
    }
}

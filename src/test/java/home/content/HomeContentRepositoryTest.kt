package home.content

import android.app.Application
import app.content2.ContentListMapper
import app.feed.item.FeedItem2
import app.debug.ConfigRepository
import app.debug.CountryCodeRepository
import app.debug.RemoteConfigRepository
import app.session.UserSession
import app.userdata.UserRepository as LocalUserRepository
import account.AccountManager
import account.UserRelativesUseCase
import backend.BackendStore
import backend.LocalBackend
import com.facebook.FacebookSdk
import com.google.gson.GsonBuilder
import content.api.HomeLayoutApi
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.channels.ChannelAdjust
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.analytics.channels.ChannelFacebook
import fr.quanevia.analytics.channels.ChannelFirebase
import fr.quanevia.analytics.channels.ChannelMoEngage
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.content.data.model.adapter.ContentItemTypeAdapter
import fr.quanevia.content.data.model.response.ContentItemResponse
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.content.presentation.model.PregnancyProgressItemUIModel
import fr.quanevia.content.presentation.model.toUIModel
import fr.quanevia.utils.AppPreferences
import fr.quanevia.ws.backend.ItemTypeAdapterFactory
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.runBlocking
import network.BackendHost
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paywall2.BillingClientUseCase
import player.PlayerCacheManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Home for a pregnant user: the layout the backend renders for the week, as the home's cells. */
@RunWith(RobolectricTestRunner::class)
class HomeContentRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    @Test
    fun theHomeOfAWeekShowsItsProgressThenTheCommunityPosts() {
        LocalBackend.start()
        LocalBackend.store.reset()
        val me = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret")
        val author = BackendStore.User(UUID.randomUUID().toString(), "zoe@example.fr", "secret").apply { fields["username"] = "Zoe" }
        val store = LocalBackend.store
        val token = synchronized(store) {
            store.users[me.uuid] = me
            store.users[author.uuid] = author
            val post = BackendStore.Post(store.newId(), author.uuid, "Week 12 and feeling great", store.now())
            store.posts[post.id] = post
            store.newSession(me)
        }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .addQueryParameter("user_id", me.uuid).addQueryParameter("auth_token", token).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // The Gson of the app's NetworkModule: polymorphic content items, {"data": …} unwrapped.
        val gson = GsonBuilder()
            .registerTypeAdapter(MaternityStageDataResponse::class.java, MaternityStageDataResponseTypeAdapter())
            .registerTypeAdapter(ContentItemResponse::class.java, ContentItemTypeAdapter())
            .registerTypeAdapterFactory(ItemTypeAdapterFactory())
            .create()
        val api = Retrofit.Builder().baseUrl(BackendHost.url("https://api.app.example/api/v2_7/")).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(HomeLayoutApi::class.java)

        AppPreferences.init(app)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        val debugFlagsOff = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        val billing = BillingClientUseCase(app, UserSession(LocalUserRepository()), unused<RemoteConfigRepository>(), debugFlagsOff)
        startKoin { modules(module { single<Application> { app }; single { billing }; single<ConfigRepository> { debugFlagsOff } }) }
        val countries = unused<CountryCodeRepository>()
        val analytics = Analytics(
            ChannelFacebook(app), ChannelAdjust(app, LocalUserRepository(), unused()), ChannelAmplitude(app),
            ChannelFirebase(app, countries, UserRelativesUseCase(unused())),
            ChannelMoEngage(app, countries, UserRelativesUseCase(unused()), RemoteConfigUseCase(unused())),
            AccountManager(unused()),
        )
        val repository = HomeContentRepositoryImpl(api, ContentListMapper(PlayerCacheManager(app), unused(), billing), analytics)

        val home = try {
            runBlocking { repository.loadHomeContent(lastFetchedWeek = 12, week = 20, token = "home") }
        } finally {
            stopKoin()
        }
        val cells = home.items.filterIsInstance<FeedItem2>().map { it.toUIModel(app) }

        val progress = cells.filterIsInstance<PregnancyProgressItemUIModel>().single()
        assertEquals("Week 12", progress.title)
        val post = cells.filterIsInstance<PostItemUIModel>().single()
        assertEquals("Week 12 and feeling great" to "Zoe", post.description to post.author.userName)
    }
}

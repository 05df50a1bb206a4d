/*
 * Sends onboarding answers through OnboardingDeclarationSubmitter over a real Retrofit service
 * aimed at the local backend, then reads back what the backend recorded for the user. A user and a
 * session are put in the backend store first. The OkHttp interceptor adds the user id and token to
 * the query of every request. buildDeclarations is run to completion, and the declarations stored
 * under the user's id are then compared, in order, as category and value pairs.
 */
package app.auth

import backend.BackendStore
import backend.LocalBackend
import backend.OnboardingRoutes
import declarations.api.DeclarationsApiService
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Fears.Fear
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Goals.Goal
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom
import kotlinx.coroutines.runBlocking
import network.BackendHost
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID

/** The end of the onboarding: the answers are declared to the backend for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class OnboardingDeclarationSubmitterTest {

    @Test
    fun answersReachTheBackendAsDeclarations() {
        // The backend runs before its store is written and before the service is built against it.
        LocalBackend.start()
        val user = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret")
        val token = synchronized(LocalBackend.store) {
            LocalBackend.store.users[user.uuid] = user
            LocalBackend.store.newSession(user)
        }
        // The session rides on the query, as the app's AuthInterceptor sends it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .addQueryParameter("user_id", user.uuid).addQueryParameter("auth_token", token).build()
            // newBuilder keeps the original request's method, headers and body; only the URL is
            // replaced.
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // A standalone service rather than the app's Koin graph, so only the submitter and the
        // HTTP path are exercised.
        val service = Retrofit.Builder()
            .baseUrl(BackendHost.url("https://api.app.example/api/v2_7/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DeclarationsApiService::class.java)

        runBlocking {
            // Five answers go in: one fear, two goals, one symptom, and one free text keyed by its
            // label.
            OnboardingDeclarationSubmitter(service).buildDeclarations(
                fears = listOf(Fear(40, "Childbirth", "childbirth")),
                goals = listOf(Goal("Follow growth", "track_baby_growth_t1"), Goal("Growth", "track_baby_growth_t2")),
                symptoms = listOf(Symptom(80, "Nausea", "nausea")),
                texteLibres = hashMapOf("due date" to "2027-03-01"),
            )
        }

        // getValue throws if nothing at all reached the backend for this user, so a missing
        // submission fails here.
        val sent = OnboardingRoutes.declarations.getValue(user.uuid)
            .map { it.asJsonObject.let { d -> d["category"].asString to d["value"].asString } }
        // Five answers give four declarations. Both growth goals collapse into a single
        // expectation whose value drops the _t1 and _t2 endings, and the free text's label becomes
        // the due_date category.
        assertEquals(
            listOf(
                "pregnancy_fears" to "childbirth",
                // both growth goals collapse into one
                "expectations" to "track_baby_growth",
                "pregnancy_symptoms" to "nausea",
                "due_date" to "2027-03-01",
            ),
            sent,
        )
    }
}

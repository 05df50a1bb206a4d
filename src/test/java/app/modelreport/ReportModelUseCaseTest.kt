/*
 * Sends reports through ReportModelUseCase and ContentReporter to a ReportService that talks to
 * LocalBackend. A small interceptor adds the session to each request's query. One test registers a
 * user and session directly in the backend store, reports a post, and finds the report recorded
 * there. The other test sends no session and expects the flow to end in a failure.
 */
package app.modelreport

import api.ReportService
import app.reporting.ContentReporter
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.common.model.Resource
import fr.quanevia.report.domain.model.Report
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.BackendHost
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID

/** The report sheet's last step: a report on a post reaches the moderation, with its reason. */
@RunWith(RobolectricTestRunner::class)
class ReportModelUseCaseTest {

    /**
     * A null argument leaves its parameter out entirely, which is how the second test sends no
     * session.
     */
    private fun reportService(userId: String?, token: String?): ReportService {
        // The session rides on the query, as the app's AuthInterceptor sends it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().apply {
                if (userId != null) addQueryParameter("user_id", userId)
                if (token != null) addQueryParameter("auth_token", token)
            }.build()
            // Only the URL changes; the method, headers and body of the request are kept.
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(BackendHost.url("https://api.app.example/api/v2_7/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ReportService::class.java)
    }

    @Test
    fun aPostReportReachesTheBackend() {
        LocalBackend.start()
        val user = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret")
        // The store is locked so the user and their session are added together.
        val token = synchronized(LocalBackend.store) {
            LocalBackend.store.users[user.uuid] = user
            // newSession returns the token, which becomes the auth_token parameter.
            LocalBackend.store.newSession(user)
        }
        val useCase = ReportModelUseCase(ContentReporter(reportService(user.uuid, token)))

        val results = runBlocking {
            // The post report is built from Report.POST's class key and its first reason key.
            useCase.reportModel("post-42", Report.POST.classKey, Report.POST.reasons.first().key, null).toList()
        }

        // single() also requires exactly one emission, with no Progress before the Success.
        assertTrue(results.single() is Resource.Success)
        // The stored row lists reporter, reported id, class key and reason key. This also pins
        // Report.POST's class key to "item" and its first reason to "inappropriate".
        assertTrue(LocalBackend.store.reports.contains(listOf(user.uuid, "post-42", "item", "inappropriate")))
    }

    @Test
    fun aReportWithoutSessionEndsInAFailure() {
        LocalBackend.start()
        val useCase = ReportModelUseCase(ContentReporter(reportService(null, null)))

        // Without a session the backend refuses, and the use case must turn that into a Failure.
        val results = runBlocking { useCase.reportModel("post-42", "item", "spam", "Advert").toList() }

        // The failure is the flow's only emission.
        assertEquals(1, results.size)
        assertTrue(results.single() is Resource.Failure)
    }
}

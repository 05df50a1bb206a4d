/*
 * Runs the calendar use case end to end against the in-process local backend. The test puts a user
 * and her session straight into the store, then builds a Retrofit client whose interceptor adds
 * her user_id and auth_token to every request. Through that client it declares an unborn relative
 * by due date, then collects the use case's flow until it ends. The last state must be a success
 * whose medical follow-up events and final birth event fall on dates fixed by that due date.
 */
package usecase

import app.api.RelativeApi
import app.calendar.CalendarItem.CalendarEvent
import backend.BackendStore
import backend.LocalBackend
import calendar2.CalendarRepositoryImpl
import calendarapi.CalendarApiService
import com.google.gson.GsonBuilder
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.model.Resource
import fr.quanevia.ws.backend.ItemTypeAdapterFactory
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.BackendHost
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The pregnancy calendar: the events the backend dates from her unborn baby's due date, through the calendar API. */
@RunWith(RobolectricTestRunner::class)
class CalendarUseCaseTest {

    @Test
    fun theCalendarListsTheEventsOfThePregnancyFromTheDueDate() {
        // Starting the backend and then resetting its store drops users, sessions and other data
        // left by earlier tests.
        LocalBackend.start()
        LocalBackend.store.reset()
        val me = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret")
        val store = LocalBackend.store
        // The token made here is what the interceptor sends as auth_token, so the requests need no
        // sign-in call.
        val token = synchronized(store) { store.users[me.uuid] = me; store.newSession(me) }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .addQueryParameter("user_id", me.uuid).addQueryParameter("auth_token", token).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // Only @Expose fields are read, as in the app's models, and the app's item adapter factory
        // and maternity stage adapter are registered.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapterFactory(ItemTypeAdapterFactory())
            .registerTypeAdapter(MaternityStageDataResponse::class.java, MaternityStageDataResponseTypeAdapter()).create()
        val retrofit = Retrofit.Builder().baseUrl(BackendHost.url("https://api.app.example/api/v2_7/")).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson)).build()
        val service = retrofit.create(CalendarApiService::class.java)
        // Her unborn baby, declared by its due date (epoch seconds), as the relative form sends it.
        val due = LocalDate.of(2027, 3, 1).toEpochDay() * 86_400
        // The due date is sent as a string under birth_date, with kind "unborn"; 2027-03-01 as an
        // epoch day times 86400 gives its midnight UTC in seconds.
        runBlocking { retrofit.create(RelativeApi::class.java).createRelative(mapOf("kind" to "unborn", "birth_date" to due.toString())) }

        // toList gathers every state the flow emits until it completes, and only the last one is
        // checked.
        val states = runBlocking { CalendarUseCase(CalendarRepositoryImpl(service)).stages().toList() }

        // If the last state is not a Resource.Success, the cast fails and so does the test.
        val events = (states.last() as Resource.Success).data!!.filterIsInstance<CalendarEvent>()
        // SimpleDateFormat formats in the JVM's default time zone; Locale.US fixes only the
        // symbols.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The expected dates lie 196, 126 and 56 days (28, 18 and 8 weeks) before the 2027-03-01
        // due date.
        assertEquals(
            listOf("First ultrasound 2026-08-17", "Second ultrasound 2026-10-26", "Third ultrasound 2027-01-04"),
            events.filter { it.category == CalendarEvent.Category.MEDICAL_FOLLOWUP }.map { "${it.name} ${day.format(it.date)}" },
        )
        // The last event is the birth itself, dated on the due date, and it must be shown as
        // GOLDEN.
        assertEquals("Birth 2027-03-01", events.last().let { "${it.name} ${day.format(it.date)}" })
        assertEquals(CalendarEvent.DisplayType.GOLDEN, events.last().displayType)
    }
}

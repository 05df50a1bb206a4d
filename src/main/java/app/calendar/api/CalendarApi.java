/*
 * Declares the Retrofit endpoints under me/ that list calendar tabs, load one tab, and create,
 * update and delete single events. Each method takes a Kotlin Continuation and returns Object,
 * which is how a Kotlin suspend function looks from Java, so callers must run them inside a
 * coroutine.
 */
package app.calendar.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import fr.quanevia.fullcalendar.data.model.FullCalendarItemResponse;
import fr.quanevia.fullcalendar.data.model.FullCalendarResponse;
import fr.quanevia.fullcalendar.data.model.FullCalendarTabsResponse;

/**
 * API Retrofit client — Calendrier complet: créer, lire, modifier, supprimer des événements.
 */
public interface CalendarApi {

    @GET("me/calendar_tabs")
    Object getCalendarTabs(Continuation<? super FullCalendarTabsResponse> continuation);

    /**
     * tabId fills the path segment, so each call loads exactly one tab.
     */
    @GET("me/calendar/{tabId}")
    Object getCalendar(@Path("tabId") String tabId, Continuation<? super FullCalendarResponse> continuation);

    @DELETE("me/calendar_events/{id}")
    Object deleteCalendarItem(@Path("id") String id, Continuation<? super Unit> continuation);

    /**
     * FullCalendarItemResponse serves as both the request body and the reply.
     */
    @PUT("me/calendar_events/{id}")
    Object updateCalendarItem(@Path("id") String id, @Body FullCalendarItemResponse item, Continuation<? super FullCalendarItemResponse> continuation);

    @POST("me/calendar_events")
    Object createCalendarItem(@Body FullCalendarItemResponse item, Continuation<? super FullCalendarItemResponse> continuation);
}

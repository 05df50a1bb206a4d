package com.syvinor.shake.internal

import backend.LocalBackend
import backend.ShakeRoutes
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.report.ReportType
import network.BackendHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ShakeApiTest {

    @Test
    fun feedbackReportReachesTheBackendWithItsFieldsAndHistoryButNotItsLocalFiles() {
        LocalBackend.start()
        ShakeRoutes.reset()
        // The kit's client (ApiClient, still pending) builds its Retrofit this way.
        val api = Retrofit.Builder()
            .baseUrl(BackendHost.url("https://api.service.example/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
            .build()
            .create(ShakeApi::class.java)
        val report = ShakeReport().apply {
            reportType = ReportType.MANUAL.value
            customFields = listOf(CustomField("title", "Title", "The feed does not scroll"))
            activityHistory = ActivityHistory().apply {
                addTouchEvent(TouchEvent().apply { timestamp = "2026-01-01T10:00:00" })
            }
            localScreenshot = "/data/screenshot.jpg"
        }

        val response = api.postIssueTrackingReport(report).execute()

        assertTrue(response.isSuccessful)
        val held = ShakeRoutes.reports.single()
        assertEquals("The feed does not scroll", held.getAsJsonArray("custom_fields")[0].asJsonObject["value"].asString)
        assertEquals(1, held.getAsJsonObject("activity_history").getAsJsonArray("user_taps").size())
        assertFalse(held.has("localScreenshot"))
        assertEquals("The feed does not scroll", ShakeRoutes.tickets.values.single().title)
    }
}

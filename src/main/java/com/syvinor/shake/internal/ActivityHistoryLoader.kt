/*
 * Rebuilds the stored activity history from the local database. loadEvents reads every stored row
 * and picks a model class by comparing the row's type string with each EventType's toString(). It
 * then parses the row's JSON data into that class with Gson. buildActivityHistory walks the parsed
 * events in database order and files each one into the ActivityHistory list that matches its
 * activityHistoryEventType. A row with an unknown type, or with data that will not parse, is
 * dropped on its own. A failure while reading the database ends loading early, keeping whatever
 * was gathered so far.
 */
package com.syvinor.shake.internal

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.data.db.models.activityHistory.DbActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.CustomLogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent

internal class ActivityHistoryLoader(private val database: LocalDatabase) {

    /**
     * One Gson instance is reused for every row parsed by toActivityEvent.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * Sorting goes by the parsed event's own activityHistoryEventType, not by the row's type
     * string, and each list keeps the database order. Example: rows TOUCH, LOG, TOUCH give
     * touchEvents two entries in that order and logEvents one.
     */
    fun buildActivityHistory(): ActivityHistory {
        val activityHistory = ActivityHistory()
        for (event in loadEvents()) {
            when (event.activityHistoryEventType) {
                ActivityHistoryEvent.EventType.LOG ->
                    activityHistory.logEvents.add((event as CustomLogEvent))

                ActivityHistoryEvent.EventType.CONSOLE_LOG ->
                    activityHistory.consoleLogEvents.add((event as ConsoleLogEvent))

                ActivityHistoryEvent.EventType.NOTIFICATION ->
                    activityHistory.notificationEvents.add((event as NotificationEventResource))

                ActivityHistoryEvent.EventType.NETWORK_REQUEST ->
                    activityHistory.networkRequests.add((event as NetworkRequest))

                ActivityHistoryEvent.EventType.SYSTEM ->
                    activityHistory.systemEvents.add((event as SystemEvent))

                ActivityHistoryEvent.EventType.TOUCH ->
                    activityHistory.touchEvents.add((event as TouchEvent))

                ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY ->
                    activityHistory.activityEvents.add((event as ActivityEvent))

                else -> {
                }
            }
        }
        return activityHistory
    }

    /**
     * Returns null instead of throwing on any parse failure, so callers only need a null check.
     * This includes a failed cast when Gson yields null or an object that is not an
     * ActivityHistoryEvent.
     */
    private fun toActivityEvent(
        event: DbActivityHistoryEvent,
        c: Class<*>
    ): ActivityHistoryEvent? {
        try {
            return gson.fromJson(event.data, c) as ActivityHistoryEvent
        } catch (e: Exception) {
            return null
        }
    }

    private fun loadEvents(): List<ActivityHistoryEvent> {
        val eventList = mutableListOf<ActivityHistoryEvent>()
        // toActivityEvent already catches its own errors, so this try only catches failures from
        // the database query or the loop itself. It stops at that point but still returns the
        // events collected before it.
        try {
            for (dbEvent in database.getActivityHistoryEvents()) {
                // Branches are tested in order, and a row whose type matches none of them is
                // skipped without being added.
                when {
                    dbEvent.type == ActivityHistoryEvent.EventType.NETWORK_REQUEST.toString() -> {
                        val activityEvent = toActivityEvent(dbEvent, NetworkRequest::class.java)
                        if (activityEvent != null) {
                            eventList.add(activityEvent)
                        }
                    }

                    dbEvent.type == ActivityHistoryEvent.EventType.NOTIFICATION.toString() -> {
                        val activityEvent = toActivityEvent(dbEvent, NotificationEventResource::class.java)
                        if (activityEvent != null) {
                            eventList.add(activityEvent)
                        }
                    }

                    dbEvent.type == ActivityHistoryEvent.EventType.CONSOLE_LOG.toString() -> {
                        val activityEvent = toActivityEvent(dbEvent, ConsoleLogEvent::class.java)
                        if (activityEvent != null) {
                            eventList.add(activityEvent)
                        }
                    }

                    dbEvent.type == ActivityHistoryEvent.EventType.LOG.toString() -> {
                        val activityEvent = toActivityEvent(dbEvent, CustomLogEvent::class.java)
                        if (activityEvent != null) {
                            eventList.add(activityEvent)
                        }
                    }

                    dbEvent.type == ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY.toString() -> {
                        val activityEvent = toActivityEvent(dbEvent, ActivityEvent::class.java)
                        if (activityEvent != null) {
                            eventList.add(activityEvent)
                        }
                    }

                    dbEvent.type == ActivityHistoryEvent.EventType.SYSTEM.toString() -> {
                        val activityEvent = toActivityEvent(dbEvent, SystemEvent::class.java)
                        if (activityEvent != null) {
                            eventList.add(activityEvent)
                        }
                    }

                    dbEvent.type == ActivityHistoryEvent.EventType.TOUCH.toString() -> {
                        val activityEvent = toActivityEvent(dbEvent, TouchEvent::class.java)
                        if (activityEvent != null) {
                            eventList.add(activityEvent)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // This is only logged at debug level; the caller still receives a possibly partial
            // list.
            ShakeLogger.logDebugWithThrowable("Failed to create activity history list.", e)
        }
        return eventList
    }

}

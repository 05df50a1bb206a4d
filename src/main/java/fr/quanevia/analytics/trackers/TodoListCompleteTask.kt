/*
 * Describes the "complete task" event, carrying the task id, its boolean value and the source
 * screen.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TodoListCompleteTask(id: String, value: Boolean, from: String) :
    Tracker(
        "complete task",
        mapOf(
                "id" to id,
                "value" to value,
                "from" to from,
            ))

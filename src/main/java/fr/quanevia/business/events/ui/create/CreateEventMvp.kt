/*
 * Contract between the event creation screen and its presenter, covering display, progress,
 * success, and validation or creation errors.
 */
package fr.quanevia.business.events.ui.create

import fr.quanevia.models.Event

interface CreateEventMvp {
    interface View {
        fun displayEvent(event: Event)
        fun eventCreated(event: Event)
        fun eventCreationError()
        fun editionFinished(event: Event)
        fun loading()
        fun progress(progress: Int)
        fun missingPicture()
        fun problemWithLocation()
    }

    interface Presenter {
    }
}

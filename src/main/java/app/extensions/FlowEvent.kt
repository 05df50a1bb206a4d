package app.extensions

/** An event of a flow that names what it is about by [id]; consecutive events with the same id are one change. */
interface FlowEvent {
    val id: String?
}

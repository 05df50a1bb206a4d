package app.extensions

/** An update that carries the time it was made (ms), so two otherwise equal updates stay distinct. */
abstract class TimestampedUpdate(open val updateDate: Long)

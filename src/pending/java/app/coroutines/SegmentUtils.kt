/*
 * Helpers that compare against the CLOSED marker by identity; toSegment throws for that marker and
 * casts anything else to Segment.
 */
package app.coroutines

object SegmentUtils {
    fun wrap(o: Any?): Any? {
        return o
    }

    fun toSegment(o: Any?): Segment<*> {
        if (o === CLOSED) error("Does not contain segment")
        return o as Segment<*>
    }
    
    fun isClosed(o: Any?): Boolean = o === CLOSED
}

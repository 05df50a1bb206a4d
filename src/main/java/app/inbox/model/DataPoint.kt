/*
 * Holds one record of an id, a timestamp and detail text, with a readable toString.
 */
package app.inbox.model

internal class DataPoint(val id: Long, val time: Long, val details: String) {
	override fun toString(): String {
		return "DataPoint(id=$id, time=$time, details='$details')"
	}
}

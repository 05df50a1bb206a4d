/*
 * Pairs an id with a JSON payload that can be replaced.
 */
package app.inbox.model

import org.json.JSONObject

internal class PayloadRecord(val id: Long, var payload: JSONObject)

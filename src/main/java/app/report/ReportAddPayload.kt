/*
 * Pairs a JSON batch of report data with its JSON query parameters.
 */
package app.report

import org.json.JSONObject

data class ReportAddPayload(val batchData: JSONObject, val queryParams: JSONObject)

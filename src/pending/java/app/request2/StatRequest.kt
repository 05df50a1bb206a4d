/*
 * Copies a base request, adds one stats record and a fixed version.
 */
package app.request2

import app.report.BaseRequest
import stats.StatsRecord

class StatRequest(request:BaseRequest, val stat:StatsRecord):BaseRequest(request) {
    val version = "6.6.0"
}

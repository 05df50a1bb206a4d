/*
 * Extends a given base request with a request id, a report payload and a test-server flag.
 */
package app.report

data class ReportAddRequest(private val baseRequest: BaseRequest, val requestId: String, val reportAddPayload: ReportAddPayload, val shouldSendRequestToTestServer: Boolean) : BaseRequest(baseRequest)

/*
 * Extends a given base request with a request id and an init payload.
 */
package app.report

internal class PayloadRequest(private val baseRequest: BaseRequest, val requestId: String, val payload: InitPayload) : BaseRequest(baseRequest)

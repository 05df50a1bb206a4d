/*
 * Extends a given base request with a list of remote log entries.
 */
package app.report

class RemoteLogRequest(private val request: BaseRequest, val remoteLogs: List<RemoteLogDetails>) : BaseRequest(request)

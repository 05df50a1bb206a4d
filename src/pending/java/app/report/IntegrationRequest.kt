/*
 * Extends a given base request with a list of integrations and a private test-server flag.
 */
package app.report

internal class IntegrationRequest(val baseRequest: BaseRequest, private val sendToTestServer: Boolean, val integrations: List<Integration>) : BaseRequest(baseRequest)

/*
 * Reports a device authorization outcome as a success flag, a nullable token and a response code.
 */
package app.report

data class DeviceAuthorizationResponse(val isSuccess: Boolean, val token: String?, val responseCode: Int)

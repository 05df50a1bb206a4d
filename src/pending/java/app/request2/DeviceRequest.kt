/*
 * Copies a base request and adds the device type, legacy flag and a fixed version.
 */
package app.request2

import app.report.BaseRequest
import metadata.DeviceType

class DeviceRequest(baseRequest:BaseRequest, val deviceType: DeviceType, val legacy:Boolean):BaseRequest(baseRequest) {
    val version = "6.6.0"
}

/*
 * Bundles device info JSON, SDK metadata and query parameters for an init report.
 */
package app.report

import app.sdk.SdkMeta
import org.json.JSONObject

class InitPayload(val deviceInfo: JSONObject, val sdkMeta: SdkMeta, val queryParams: JSONObject) {
}

package com.syvinor.shake.internal

import com.syvinor.shake.ShakeGlobalReportConfiguration

/**
 * The kit's running state (written from its callers; ShakeThemeLoader reads the configuration
 * through it).
 */
internal object ShakeState {
    @JvmStatic
    fun getConfiguration(): ShakeGlobalReportConfiguration = ApiConfig.getReportConfiguration()
}

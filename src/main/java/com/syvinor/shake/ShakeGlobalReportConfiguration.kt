package com.syvinor.shake

import com.syvinor.shake.theme.ShakeTheme

/**
 * The kit's settings for every report (written from its callers: Shake.getReportConfiguration
 * returns the one ApiConfig holds; ShakeThemeLoader reads its theme, and with no theme set the
 * kit's own resources apply).
 */
class ShakeGlobalReportConfiguration {
    var theme: ShakeTheme? = null

    /** Whether the screens the user opens are kept in the report's activity history. */
    var isEnableActivityHistory: Boolean = true
}

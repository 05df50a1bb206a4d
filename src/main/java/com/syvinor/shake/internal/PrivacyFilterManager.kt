package com.syvinor.shake.internal

/**
 * The views the app marked private (written from its callers): single views, and whole windows
 * of activities, kept weakly so a marked view never outlives its screen; and the app's filters of
 * the network requests and notifications the kit records.
 */
internal class PrivacyFilterManager {
    val visibleViewFilters = WeakViewList()
    val hiddenViewFilters = WeakViewList()
    val filters = PrivacyFilters()
}

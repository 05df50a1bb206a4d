package com.syvinor.shake.internal

/**
 * The views the app marked private (written from its callers): single views, and whole windows
 * of activities, kept weakly so a marked view never outlives its screen.
 */
internal class PrivacyFilterManager {
    val visibleViewFilters = WeakViewList()
    val hiddenViewFilters = WeakViewList()
}

/*
 * Small extensions for debounced clicks, string casing, locale-specific resource lookup and
 * reading the app label.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import java.util.Locale

/**
 * Uses SafeClickListener with its default 1000 ms debounce.
 */
internal fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

internal fun String.capitalizeFirst(): String {
    return replaceFirstChar {
        if (it.isLowerCase())
            it.titlecase(Locale.getDefault()) else it.toString()
    }
}

/**
 * Copies the current configuration and swaps only the locale, so the string comes from that
 * locale's resources without altering this context.
 */
internal fun Context.getLocalizedString(strRes: Int, locale: String = "en"): String {
    val configuration = Configuration(this.resources.configuration)
    configuration.setLocale(Locale(locale))
    val localizedContext = this.createConfigurationContext(configuration)
    return localizedContext.resources.getString(strRes)
}

internal fun Context.getAppName(): String {
    return applicationInfo.loadLabel(packageManager).toString()
}

/**
 * For example, "Dark Mode:On" becomes "dark_mode_on".
 */
internal fun String.toSnakeCase(): String {
    return lowercase()
        .replace(":", "_")
        .replace(" ", "_")
}

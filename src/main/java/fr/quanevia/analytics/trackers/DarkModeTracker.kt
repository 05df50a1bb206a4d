/*
 * Builds the "dark mode changed" event; the mode is lowercased with Locale.ROOT, so "Dark" is sent
 * as "dark" whatever the device locale.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import java.util.Locale

class DarkModeTracker(darkMode: String, from: String) : Tracker("dark mode changed",
                                                                hashMapOf("value" to darkMode.lowercase(Locale.ROOT),
                                                                                       "from" to from))

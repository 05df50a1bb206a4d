package app.extensions

import fr.quanevia.utils.AppInfo

/** This many dp in whole pixels, with the app's display metrics (AppInfo.dpToPx), truncated. */
val Int.dpToPx: Int
    get() = AppInfo.dpToPx(toFloat()).toInt()

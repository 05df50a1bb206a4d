package ui

import android.content.Context
import app.view.isDarkTheme

/** Whether the screen is shown in the dark theme (ArticleCollectionActivity's collapsed bar). */
fun Context.isNightMode(): Boolean = isDarkTheme()

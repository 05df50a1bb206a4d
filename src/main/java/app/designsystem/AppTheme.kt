/*
 * Wraps content in MaterialTheme with the app's dark or light palette, following the system dark
 * setting unless the caller passes darkTheme.
 */
package app.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import theme.appDarkColors
import theme.appLightColors

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = when(darkTheme) {
            true -> appDarkColors()
            false -> appLightColors()
        },
        content = content
    )
}

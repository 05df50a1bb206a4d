/*
 * Supplies the content lambda for a floating add button, which is a white 32dp plus icon.
 */
package calendar.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds

internal object FloatingAddButtonComposables {
    /**
     * The content description comes from the reply button text resource, so accessibility services
     * announce that label for this icon.
     */
    val addIcon: @Composable (() -> Unit) = {
        Icon(
            Icons.Default.Add,
            stringResource(ResourceIds.reply_button_text),
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )
    }
}

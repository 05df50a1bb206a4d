/*
 * Holds three composable lambdas that draw the delete dialog's confirm label, cancel label and
 * message by calling the three content objects. The button lambdas take a RowScope receiver so
 * they fit row-shaped slots.
 */
package calendar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class CalendarDeleteDialogSingletons {

    val deleteButtonContent: @Composable RowScope.() -> Unit = {
        DeleteDialogFirstButtonContent.drawDeleteButton()
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit =  {
        DeleteDialogSecondButtonContent.drawCancelButton()
    }

    val dialogTextContent: @Composable () -> Unit =  {
        DeleteDialogTextContent.drawDialogText()
    }

    companion object {

        /**
         * Single shared instance, created when the companion is first loaded.
         */
        val instance = CalendarDeleteDialogSingletons()
    }
}

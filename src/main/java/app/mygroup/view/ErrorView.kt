/*
 * Renders a full-width, centred error block for a failed operation: a line of text, a message
 * picked by the kind of failure, and a retry button. The caller supplies the throwable and the
 * retry action. Nothing here holds state, so each recomposition checks the throwable's type again
 * and reloads the colour and string resources.
 */
package app.mygroup.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.layout.FieldLayouts
import fr.quanevia.common.model.NoConnectionError

@Composable
fun ErrorView(throwable: Throwable, onRetryClicked: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(bottom = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Fixed leading line in the secondary font family at 20sp, larger than the 16sp message
        // beneath it.
        Text(text = "\ufe0f", style = TextStyle(color = colorResource(R.color.text_primary), fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = FieldLayouts.secondaryLayout))
        // Only a NoConnectionError, or a subclass of it, gets the connection message, and any
        // other throwable falls back to the generic text. The throwable's own message is never
        // shown.
        Text(
            text = stringResource(if (throwable is NoConnectionError) R.string.no_connection_error else R.string.generic_error),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FieldLayouts.secondaryLayout
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Each click calls onRetryClicked once, and what retrying does is left wholly to the
        // caller.
        Button(
            onClick = { onRetryClicked() },
            modifier = Modifier.padding(horizontal = 30.dp)
                .height(35.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.accent))
        ) {
            Text(text = stringResource(R.string.retry), color = colorResource(R.color.button_text))
        }
    }
}

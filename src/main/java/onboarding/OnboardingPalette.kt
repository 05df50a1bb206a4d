package onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import fr.quanevia.R
import resources.ColorResources

/** The fixed pieces of the onboarding's groups step: the loading rows of its grid and the text of its continue button. */
object OnboardingPalette {
    /** While the groups load: a spinner across the grid. */
    val header: @Composable LazyGridItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(top = 40.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colorResource(id = ColorResources.buttonColor))
        }
    }

    /** Keeps the loading spinner clear of the continue button drawn over the grid's bottom. */
    val footer: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(56.dp))
    }

    val button: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_groups_continue),
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FieldLayouts.secondaryLayout),
        )
    }
}

/*
 * Draws a one-line header on a colored surface: an optional back arrow on the left, a bold
 * centered title in the middle and a clickable subtitle on the right. The two side slots share two
 * remembered pixel widths. Each slot records its own width on first layout, then takes the other
 * slot's width as its minimum, so the weighted title stays centered.
 */
package app.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.res.ColorIds
import app.res.DrawableIds
import app.ui.theme.SubtitleColor

@Composable
fun Header(
	modifier: Modifier = Modifier,
	title: String,
	subtitle: String = "",
	showBackButton: Boolean = true,
	color: Color = MaterialTheme.colorScheme.primary,
	onBackClicked: () -> Unit,
	onSubtitleClicked: (() -> Unit)? = null,
	) {
	Surface(
		modifier = modifier,
		color = color,
	) {
		// Each side measures itself once, then takes at least the other side's width so the title stays centered.
		val widthLeftPx = remember { mutableIntStateOf(0) }
		val widthRightPx = remember { mutableIntStateOf(0) }
		Box {
			Row(
				Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
			) {
				// The left slot measures itself while its stored width is 0 and takes the right
				// slot's width as a minimum once it is set. Pixels become dp by dividing by
				// density, so 90 px at density 3.0 gives a 30.dp minimum.
				val leftModifier = if (widthLeftPx.intValue == 0) {
					Modifier.onGloballyPositioned { widthLeftPx.intValue = it.size.width }
				} else {
					Modifier.widthIn(min = widthRightPx.intValue.dp / LocalDensity.current.density)
				}
				// With no back button nothing records the left width, so it stays 0 and the right
				// slot gets no minimum.
				if (showBackButton) {
					Box(
						modifier = leftModifier
					) {
						// The arrow handles the back tap itself, with no ripple because indication
						// is null.
						Image(
							painter = painterResource(id = DrawableIds.backArrow),
							contentDescription = null,
							modifier = Modifier
								.size(30.dp, 30.dp)
								.clickable(
									interactionSource = remember { MutableInteractionSource() },
									indication = null,
									onClick = onBackClicked,
								),
							colorFilter = ColorFilter.tint(colorResource(id = ColorIds.backButtonTint)),
						)
					}
				}

				// Weight 1 gives the title all the width left after both side slots, kept to one
				// line with an ellipsis.
				Text(
					text = title,
					modifier = Modifier.weight(1f),
					color = colorResource(id = ColorIds.titleText),
					fontSize = 20.sp,
					fontWeight = FontWeight.Bold,
					fontFamily = FieldLayouts.primaryLayout,
					textAlign = TextAlign.Center,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1,
				)
				// A slot that measures 0 wide, such as an empty subtitle, keeps its state at 0 and
				// so keeps measuring. Because remember has no keys, stored widths are not redone
				// when the texts change.
				Row(
					modifier = if (widthRightPx.intValue == 0) {
						Modifier.onGloballyPositioned { widthRightPx.intValue = it.size.width }
					} else {
						Modifier.widthIn(min = widthLeftPx.intValue.dp / LocalDensity.current.density)
					}.align(Alignment.CenterVertically)
				) {
					// The subtitle is clickable even with no callback, and a tap then does
					// nothing.
					Text(
						text = subtitle,
						modifier = Modifier
							.align(Alignment.CenterVertically)
							.clickable { onSubtitleClicked?.invoke() },
						fontSize = 15.sp,
						fontWeight = FontWeight.Normal,
						fontFamily = FieldLayouts.primaryLayout,
						textAlign = TextAlign.Center,
						style = TextStyle(color = SubtitleColor),
					)
					Spacer(Modifier.height(4.dp))
				}
			}
		}
	}
}

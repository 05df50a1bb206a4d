/*
 * Holds fixed pieces of content for a lazy grid: spacers, a loading spinner, a header and an
 * empty-state indicator. Each is a val holding a composable lambda with a LazyGridItemScope
 * receiver, so it can be passed straight in as the content of a grid item. Because the object
 * holds each lambda, every caller gets the same instance.
 */
package app.mygroup.view

import androidx.compose.foundation.layout.Box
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
import app.R
import app.layout.FieldLayouts

object MyGroupsTabSingletons {
	val spacerItem: @Composable LazyGridItemScope.() -> Unit = {
		Spacer(modifier = Modifier.height(50.dp))
	}

	/**
	 * The Box fills the cell width, so the spinner sits centred horizontally rather than at the
	 * start.
	 */
	val loadingItem: @Composable LazyGridItemScope.() -> Unit = {
		Box(
			modifier = Modifier.fillMaxWidth(),
			contentAlignment = Alignment.Center
		) {
			CircularProgressIndicator(
				color = colorResource(R.color.accent)
			)
		}
	}
	
	val textItem: @Composable LazyGridItemScope.() -> Unit = {
		Text(
			text = stringResource(R.string.my_groups_header),
			modifier = Modifier.padding(
				start = 29.dp,
				top = 30.dp,
				end = 10.dp,
				bottom = 10.dp
			),
			style = TextStyle(
				color = colorResource(R.color.text_primary),
				fontSize = 20.sp,
				fontWeight = FontWeight.Medium,
				fontFamily = FieldLayouts.primaryLayout
			)
		)
	}

	/**
	 * Passes no data to MyGroupEmptyView, so whatever it shows comes from that function alone.
	 */
	val indicatorItem: @Composable LazyGridItemScope.() -> Unit = {
		MyGroupEmptyView()
	}
	
	/**
	 * Same 50dp height as spacerItem, but kept as a separate value.
	 */
	val bottomSpacerItem: @Composable LazyGridItemScope.() -> Unit = {
		Spacer(modifier = Modifier.height(50.dp))
	}

}

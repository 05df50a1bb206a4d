/*
 * Draws the groups tab in Compose: a row for each group the user belongs to, a centred message
 * when she belongs to none, and a two-column grid of groups she can join. Nothing here loads or
 * stores data. The caller passes in the groups, the error and the loading flag, and every tap goes
 * back out through a callback. The grid picks one of three bodies (error, spinner or cards) from
 * those inputs, and always places it between a full-width top spacer item and a full-width bottom
 * spacer item.
 */
package app.mygroup.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.layout.FieldLayouts
import coil.compose.rememberAsyncImagePainter
import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.JoinableGroupItemUIModel
import fr.quanevia.models.Club

/**
 * One of the user's groups on the groups tab: its picture, name and unread count; a tap opens it.
 */
@Composable
fun renderMyGroup(myGroup: Club, onMyGroupClicked: (Club) -> Unit) {
    // The clickable comes before the padding, so the whole padded row takes the tap. With
    // indication set to null the tap shows no ripple. The interaction source is remembered so it
    // survives recomposition.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onMyGroupClicked(myGroup) }
            .padding(horizontal = 29.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses pictureUrl when it is not null and falls back to picture otherwise, then crops the
        // image to fill a 48dp circle.
        Image(
            painter = rememberAsyncImagePainter(myGroup.pictureUrl ?: myGroup.picture),
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight of 1f gives the name all the width left over, which keeps the unread count at
        // the row's end. A null name shows as empty text, and a long name is cut after two lines
        // with an ellipsis.
        Text(
            text = myGroup.name.orEmpty(),
            modifier = Modifier.weight(1f),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = colorResource(R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FieldLayouts.primaryLayout,
            ),
        )
        // A null count counts as 0. Only a count above 0 is drawn: 3 shows "3", while null or 0
        // shows nothing.
        val unreads = myGroup.unreads ?: 0
        if (unreads > 0) {
            Text(
                text = unreads.toString(),
                style = TextStyle(
                    color = colorResource(R.color.accent),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FieldLayouts.secondaryLayout,
                ),
            )
        }
    }
}

/** Shown in place of the user's groups while they belong to none. */
@Composable
fun MyGroupEmptyView() {
    // Fills the width so that the centred alignment centres the message on the screen.
    Text(
        text = stringResource(R.string.join_group_to_post),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 29.dp, vertical = 12.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontFamily = FieldLayouts.secondaryLayout,
        ),
    )
}

/**
 * The groups tab's browse page: the groups of the groups layout ([JoinableGroupItemUIModel]
 * items), two a row, with a spinner while the first page loads and the error with a retry when it
 * failed.
 */
@Composable
fun BrowseGroupsTabView(
    browseGroupsError: Throwable?,
    joinableGroups: List<BaseItemUIModel>,
    isLoadingBrowseGroups: Boolean,
    onJoinableGroupClicked: (JoinableGroupItemUIModel) -> Unit,
    onJoinableGroupJoinClicked: (JoinableGroupItemUIModel) -> Unit,
    onBrowseGroupsRetry: () -> Unit,
) {
    // Only JoinableGroupItemUIModel entries are drawn. Any other kind of item is dropped, and the
    // emptiness checks below test this filtered list, not joinableGroups.
    val groups = joinableGroups.filterIsInstance<JoinableGroupItemUIModel>()
    LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.fillMaxWidth()) {
        item(span = { GridItemSpan(2) }, content = MyGroupsTabSingletons.spacerItem)
        // The error is checked before the loading flag, and both apply only while there are no
        // groups. With an error and 4 groups already listed, the 4 cards still show.
        when {
            browseGroupsError != null && groups.isEmpty() -> item(span = { GridItemSpan(2) }) {
                ErrorView(browseGroupsError, onBrowseGroupsRetry)
            }
            isLoadingBrowseGroups && groups.isEmpty() -> item(span = { GridItemSpan(2) }) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colorResource(R.color.accent))
                }
            }
            else -> groups.forEachIndexed { index, group ->
                item {
                    // Each card takes a single column, so the groups fill the grid left then
                    // right, two to a row.
                    JoinableGroupCard(
                        group = group,
                        hasJoined = index % 2 == 0,
                        onClicked = onJoinableGroupClicked,
                        onJoinClicked = onJoinableGroupJoinClicked,
                    )
                }
            }
        }
        // Spans both columns, like the top spacer, so the grid always ends on a full-width row.
        item(span = { GridItemSpan(2) }, content = MyGroupsTabSingletons.bottomSpacerItem)
    }
}

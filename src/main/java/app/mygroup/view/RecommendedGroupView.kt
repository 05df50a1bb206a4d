/*
 * Draws two nearly identical group cards with Jetpack Compose, one for a JoinableGroupItemUIModel
 * and one for a SimpleClub. Each card is a rounded Card holding a centered column: a circular
 * cropped image loaded through Coil, a two-line title, an icon-and-text subtitle row and a
 * full-width join button. Neither card keeps any state. Tapping the column passes the item to
 * onClicked and tapping the button passes it to onJoinClicked, so the caller must recompose with
 * new data for the joined look to change. The side margins follow the join flag passed as a
 * parameter, while the button's look follows the flag stored on the item itself. In
 * JoinableGroupCard, true shifts the card right (start 22dp, end 4dp), false shifts it left (start
 * 4dp, end 22dp), and the default null leaves 4dp on both sides.
 */
package app.mygroup.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.SecondaryResourceIds
import coil.compose.rememberAsyncImagePainter
import fr.quanevia.content.presentation.model.JoinableGroupItemUIModel
import fr.quanevia.models.SimpleClub

/** JoinableGroupItemUIModel and SimpleClub **/
@Composable
fun JoinableGroupCard(group: JoinableGroupItemUIModel, hasJoined: Boolean? = null, onClicked: (JoinableGroupItemUIModel)->Unit, onJoinClicked: (JoinableGroupItemUIModel)->Unit) {
    // The wider side margin depends on the join state; no state keeps both margins narrow
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = if (hasJoined == true) 22.dp else 4.dp,
            top = 4.dp,
            end = if (hasJoined != true && hasJoined != null) 22.dp else 4.dp,
            bottom = 4.dp
        ), shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(ColorResources.cardBackground))
    ) {
        // The clickable comes after padding(20.dp), so the 20dp inset around the content does not
        // react to taps. indication = null removes the ripple, and remember keeps one interaction
        // source across recompositions.
        Column(
            modifier = Modifier
                .padding(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClicked(group) }
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Coil loads imageUrl asynchronously. Crop fills the 108dp square before the circle
            // clip, so images that are not square are trimmed rather than letterboxed.
            Image(
                painter = rememberAsyncImagePainter(group.imageUrl),
                contentDescription = null,
                modifier = Modifier
                    .size(108.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(8.dp))
            // minLines and maxLines are both 2, so every title takes two lines of height; one-line
            // titles then do not make their card shorter than its neighbours. Text longer than two
            // lines ends in an ellipsis.
            Text(
                text = group.title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = TextStyle(
                    color = colorResource(ColorResources.titleColor),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FieldLayouts.primaryLayout
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label icon is also a Coil painter, so labelIcon is loaded like the main
                // image and then tinted with the subtitle colour.
                Icon(
                    painter = rememberAsyncImagePainter(group.labelIcon),
                    contentDescription = "Members",
                    modifier = Modifier.size(15.dp),
                    tint = colorResource(ColorResources.subtitleColor)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // A null labelText shows as an empty string, so the row still draws the icon and
                // its 4dp gap.
                Text(
                    text = group.labelText.orEmpty(),
                    style = TextStyle(
                        color = colorResource(ColorResources.subtitleColor),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = FieldLayouts.secondaryLayout
                    )
                )
            }
            Spacer(modifier = Modifier.height(7.dp))

            // A joined group gets a grey background whose 0x33 alpha is replaced by copy(alpha =
            // 0.5f); any other group gets the accent colour. The click fires onJoinClicked in both
            // states, so the caller decides whether it means join or leave.
            Button(onClick = {
                onJoinClicked(group)
            },colors = ButtonDefaults.buttonColors(containerColor = if (group.hasJoined) Color(0x33D9D9D9).copy(alpha = 0.5f) else colorResource(
                ColorResources.accentColor)),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp),
                shape = RoundedCornerShape(24.dp),
            ) {
                // This branch reads group.hasJoined, not the hasJoined parameter. A card can
                // therefore sit in the joined margin position while still showing the Join label,
                // if the two flags disagree.
                if (group.hasJoined) {
                    Icon(
                        painter = painterResource(id = DrawableIds.checkIcon),
                        contentDescription = "joined",
                        modifier = Modifier.size(10.dp),
                        tint = colorResource(id = ColorResources.titleColor)
                    )
                } else {
                    // The label is always white, which relies on the accent background of the
                    // not-joined state for contrast.
                    Text(
                        text = stringResource(id = ResourceIds.join),
                        color = Color.White,
                        fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FieldLayouts.secondaryLayout
                    )
                }
            }
        }
    }
}

/**
 * Uses the same layout as JoinableGroupCard for a SimpleClub. Here the joined parameter is
 * non-null, so every card is offset to one side: true gives start 22dp and end 4dp, false gives
 * start 4dp and end 22dp. The button's look still reads group.joined.
 */
@Composable
fun ClubCard(group: SimpleClub, joined: Boolean, onClicked: (SimpleClub)->Unit, onJoinClicked: (SimpleClub)->Unit) {
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = if (joined) 22.dp else 4.dp,
            top = 4.dp,
            end = if (joined) 4.dp else 22.dp,
            bottom = 4.dp
        ), shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(ColorResources.cardBackground))
    ) {
        Column(
            modifier = Modifier
                .padding(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClicked(group) }
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // picture goes straight to Coil, cropped and clipped to a 108dp circle as in the other
            // card.
            Image(
                painter = rememberAsyncImagePainter(group.picture),
                contentDescription = null,
                modifier = Modifier
                    .size(108.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Two fixed lines of title keep club cards the same height as the joinable group
            // cards.
            Text(
                text = group.name,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = TextStyle(
                    color = colorResource(ColorResources.titleColor),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FieldLayouts.primaryLayout
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Unlike the other card, the subtitle icon is a fixed local drawable rather than
                // one loaded from the item.
                Icon(
                    painter = painterResource(id = DrawableIds.membersIcon),
                    contentDescription = "Members",
                    modifier = Modifier.size(15.dp),
                    tint = colorResource(ColorResources.subtitleColor)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // A null momsCount counts as 0. The plural form is chosen from the raw count while
                // the shown number is the shortened one. For example, 1999 selects its plural form
                // from 1999 but displays "1k", because integer division truncates, and 999
                // displays "999".
                Text(
                    // Counts from 1000 on are shortened to thousands, e.g. "2k"
                    text = pluralStringResource(
                        SecondaryResourceIds.membersCount,
                        group.momsCount ?: 0,
                        if ((group.momsCount ?: 0) >= 1000) "${
                            (group.momsCount ?: 0).div(1000)
                        }k" else (group.momsCount ?: 0).toString()
                    ),
                    style = TextStyle(
                        color = colorResource(ColorResources.subtitleColor),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = FieldLayouts.secondaryLayout
                    )
                )
            }
            Spacer(modifier = Modifier.height(7.dp))

            // The background uses the same grey-or-accent choice as the other card, driven by
            // group.joined, and both states call onJoinClicked with the club.
            Button(onClick = {
                onJoinClicked(group)
            },colors = ButtonDefaults.buttonColors(containerColor = if (group.joined) Color(0x33D9D9D9).copy(alpha = 0.5f) else colorResource(
                ColorResources.accentColor)),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp),
                shape = RoundedCornerShape(24.dp),
            ) {
                // The check icon replaces the Join text once group.joined is true. The 35dp button
                // height stays the same, so the card height does not change between states.
                if (group.joined) {
                    Icon(
                        painter = painterResource(id = DrawableIds.checkIcon),
                        contentDescription = "joined",
                        modifier = Modifier.size(10.dp),
                        tint = colorResource(id = ColorResources.titleColor)
                    )
                } else {
                    Text(
                        text = stringResource(id = ResourceIds.join),
                        color = Color.White,
                        fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FieldLayouts.secondaryLayout
                    )
                }
            }
        }
    }
}

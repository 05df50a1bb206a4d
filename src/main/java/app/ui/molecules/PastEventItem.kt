/*
 * Draws one past-event row as a fixed-height rounded card with an icon, the event name tinted with
 * the model's own color, and a date line beneath it. Data flows one way from PastEventUIModel into
 * the image and the two texts. The only interaction is the optional click callback passed to the
 * card. A surface-colored layer at 60% opacity is drawn over the content, so the whole card looks
 * faded.
 */
package app.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.res.ColorIds
import coil.compose.rememberAsyncImagePainter

/**
 * 功能：历史事件列表项
 */
@Composable
fun PastEventItem(modifier: Modifier = Modifier, item: PastEventUIModel, onClick: (() -> Unit)? = null){
  // Coil loads item.iconUrl asynchronously and keeps the painter across recompositions, so the
  // Image below can draw before the download finishes.
  val iconPainter = rememberAsyncImagePainter(item.iconUrl)
  
  Box(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp), contentAlignment = Alignment.TopStart) {
    // The card is clickable even when onClick is null; a tap then does nothing. Its 115dp height
    // minus the row's 40dp of vertical padding leaves 75dp, enough for the 56dp icon.
    Surface(onClick = { onClick?.invoke() }, modifier = Modifier.height(115.dp).fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = colorResource(ColorIds.surface)) {
      Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Image(iconPainter, contentDescription = null, modifier = Modifier.size(56.dp), contentScale = ContentScale.Fit)
        
        Spacer(Modifier.width(16.dp))
        
        // weight(1f) gives the texts whatever width is left. For example, on a 360dp-wide screen
        // the card is 328dp wide and the row's content area is 296dp. The 56dp icon and 16dp
        // spacer take 72dp, leaving 224dp for the column.
        Column(modifier = Modifier.align(Alignment.CenterVertically).weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
          Text(text = item.name, modifier = Modifier, fontSize = 18.sp, fontFamily = FieldLayouts.secondaryLayout, fontWeight = FontWeight.SemiBold, color = item.color, textAlign = TextAlign.Start)
          
          Spacer(Modifier.height(4.dp))
          
          // The date always uses the theme's secondary text color; only the name above takes
          // item.color.
          Text(text = item.dateInfo, modifier = Modifier, fontSize = 14.sp, fontFamily = FieldLayouts.primaryLayout, fontWeight = FontWeight.Medium, color = colorResource(ColorIds.secondaryText), textAlign = TextAlign.Start)
        }
      }
      
      // Dimming overlay sized to the outer box
      Box(Modifier.matchParentSize().alpha(0.6f).background(colorResource(ColorIds.surface)))
    }
  }
}

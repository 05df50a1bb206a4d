/*
 * Builds and shows a bottom sheet dialog whose options are rows built in code, one per OptionItem,
 * stacked in a vertical container with 24dp padding at top and bottom. Each row holds two text
 * views: an icon shown as text and a label. Tapping a row runs that item's onClick and then closes
 * the sheet. The label text comes from a string resource when one is given, and from plain text
 * otherwise.
 */
package app.options

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.extensions.setMargins2
import font.FontLoader
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.FontResources
import app.resources.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialog

object OptionSheet {

    /**
     * The icon is drawn as text, not as an image. The color sets the label colour and also picks
     * the row background. resId defaults to a new generated id for each item built, so rows get
     * distinct ids unless the caller passes one.
     */
    data class OptionItem(
        val icon:String,
        @StringRes val name:Int? = null,
        @ColorRes val color:Int = ColorResources.optionDefault,
        val nameStr:String? = null,
        val resId:Int = View.generateViewId(),
        val onClick:() -> Unit
    )

    /**
     * Runs the item's action before dismissing, so the action runs while the dialog is still open.
     */
    private fun onItemClick(item: OptionItem, dialog: BottomSheetDialog, view: View) {
        item.onClick()
        dialog.dismiss()
    }

    fun show(context: Context, items:List<OptionItem>) {
        val dialog = BottomSheetDialog(context, StyleResources.sheetTheme)

        val container = LinearLayout(context)
        container.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        container.orientation = LinearLayout.VERTICAL
        // Converted with the system display metrics, so 24dp becomes 48px at a density of 2.0.
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
        container.setPadding(0, space, 0, space)
        dialog.setContentView(container)

        items.forEach {

            val row = LinearLayout(context)
            row.id = it.resId
            // Every row has a fixed height of 60dp, whatever the size of its text.
            row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics).toInt())
            // The background is chosen by an exact match with the default colour. Any other
            // colour, even a near match, gets the accent background.
            row.setBackgroundResource(if(it.color == ColorResources.optionDefault) DrawableIds.optionBackgroundDefault else DrawableIds.optionBackgroundAccent)
            val hSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics).toInt()
            row.setPadding(hSpace,0, hSpace,0)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL

            val iconLabel = TextView(context)
            iconLabel.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            iconLabel.setTextColor(ContextCompat.getColor(context, ColorResources.optionIcon))
            iconLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            iconLabel.text = it.icon
            row.addView(iconLabel)

            val nameLabel = TextView(context)
            nameLabel.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            // Adds a 12dp start gap between the icon and the label.
            nameLabel.setMargins2(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),0,0,0)
            // A string resource takes precedence over the plain text
            if(it.name != null) {
                nameLabel.setText(it.name)
            }
            else {
                // If nameStr is also null, the label gets null text.
                nameLabel.text = it.nameStr
            }
            nameLabel.typeface = FontLoader.load(context, FontResources.optionName)
            nameLabel.setTextColor(ContextCompat.getColor(context, it.color))
            row.addView(nameLabel)

            // The lambda captures this row's item, so each row reports its own item and shares the
            // single dialog.
            row.setOnClickListener { view -> onItemClick(it, dialog, view) }

            container.addView(row)
        }

        // Shown only after every row has been added to the container.
        dialog.show();
    }
}

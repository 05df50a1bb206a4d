package fr.quanevia.extensions.views

import android.text.Editable
import android.widget.EditText
import fr.quanevia.R
import fr.quanevia.models.POI

fun EditText.setPoiHint(poi: POI) {
    // A null type throws instead of leaving the hint unchanged; the when has no else, so other
    // type values set nothing.
    when (poi.type ?: throw NullPointerException()) {
        POI.SHOP -> this.hint = this.resources.getString(R.string.map_create_poi_name_hint_shop)
        POI.ACTIVITY -> this.hint = this.resources.getString(R.string.map_create_poi_name_hint_leisure)
        POI.HEALTH -> this.hint = this.resources.getString(R.string.map_create_poi_name_hint_health)
        POI.FOOD -> this.hint = this.resources.getString(R.string.map_create_poi_name_hint_food)
    }
}

/**
 * Returns the word after the last '#' before the next space, a single space if the cursor follows
 * a space, otherwise empty.
 */
fun EditText.getHashTag(): String =
        if(this.selectionStart != 0
                && this.text[this.selectionStart-1] != '#' && this.text[this.selectionStart - 1] != ' ') {
            // The scan starts at the cursor so the current word is taken up to its end, not only
            // up to the cursor.
            var space = this.text.toString().indexOf(' ', this.selectionStart)
            if(space == -1) space = text.length
            val tag = this.text.toString().substring(0, space)
            val hashtag = tag.lastIndexOf('#')
            // If the text has no '#', lastIndexOf gives -1 and the result is empty.
            if (hashtag == -1) "" else this.text.toString().substring(hashtag, space).replace("#", "")
        } else if(this.selectionStart != 0 && this.text[this.selectionStart-1] == ' ') " "
        else ""

/**
 * Replaces from the last '#' before the word's end (or, with no '#', from the word's start) up to
 * the next space after the cursor, or to the end of the text.
 */
fun Editable.replaceHashTag(replacement: String, cursorSelectionStart: Int) {
    var space = this.toString().indexOf(' ', cursorSelectionStart)
    if(space == -1) space = length
    val tag = this.toString().substring(0, space)
    val hashtag = tag.lastIndexOf('#')
    this.replace(if (hashtag == -1) tag.lastIndexOf(' ') + 1 else hashtag, space, replacement)
}

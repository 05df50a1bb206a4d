/*
 * Autocomplete trigger policy for '#' that shows the popup for any non-empty text and takes its
 * query from the field's current hashtag.
 */
package fr.quanevia.business.post.ui.create

import android.text.Spannable
import android.widget.EditText

import com.otaliastudios.autocomplete.CharPolicy

import fr.quanevia.extensions.views.getHashTag

class HashTagPolicy(private val edit: EditText): CharPolicy('#') {

    override fun shouldShowPopup(spannable: Spannable?, i: Int): Boolean {
        // The position i is unused.
        return spannable!!.isNotEmpty()
    }

    override fun getQuery(text: Spannable): CharSequence {
        return edit.getHashTag()
    }
}

/*
 * Click listener for one mention span: it drops the first character of the tag, so "@user" reaches
 * the callback as "user".
 */
package app.extensions

import android.view.View
import fr.quanevia.utils.SafeClickListener

/**
 * Click listener to handle mention click.
 */
class MentionClickListener(
    private val onUserTagClick: (String) -> Unit,
    private val tag: String
) : SafeClickListener() {

    override fun onClick(view: View) {
        val username = tag.substring(1) // Removes '@'
        onUserTagClick.invoke(username)
    }
}

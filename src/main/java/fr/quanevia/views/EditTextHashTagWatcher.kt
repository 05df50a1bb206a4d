/*
 * Turns an EditText into a hashtag entry field. Enter never inserts a line break; it starts a new
 * tag instead. Each selection change pushes the cursor forward to the next space or to the end of
 * the text, so typing lands at the end of a word. An empty field sets itself to GONE.
 */
package fr.quanevia.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class EditTextHashTagWatcher : EditText {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                // The " #" is added only when the last character isn't already '#', so pressing
                // Enter again does not stack empty tags.
                if (text[text.length-1] !='#') text.append(" #")
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (text.isEmpty()) {
            visibility = View.GONE
        } else {
            val nextSpace = text.indexOf(' ', selStart)

            if (nextSpace == -1 && selStart != text.length) {
                setSelection(text.length)
            } else if (nextSpace != -1) {
                setSelection(nextSpace)
            }
        }
    }

}

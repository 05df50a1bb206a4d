/*
 * Search bar built from an inflated layout that exposes its input field and reports three events
 * through optional callbacks set by the owner. A text watcher shows the clear icon only while
 * there is text. Focus gain, the keyboard's search action and a tap on the clear icon are routed
 * through private companion helpers that receive the field explicitly. A callback left null is
 * skipped.
 */
package fr.quanevia.design.atoms.edittexts

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import app.binding.SearchBarBinding

class SearchTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attach set to true puts the search bar's views inside this frame.
     */
    private val binding: SearchBarBinding =
        SearchBarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Invoked when the keyboard's search action is pressed, not on a raw key-down event.
     */
    var onActionDownIntercepted: (() -> Unit)? = null
    var onFocus: (() -> Unit)? = null
    var onClearQuery: (() -> Unit)? = null

    private val iconEnd: AppCompatImageView
        get() = binding.clearIcon
    private val iconStart: AppCompatImageView
        get() = binding.searchIcon

    fun getEdittext(): AppCompatEditText {
        return binding.searchInput
    }

    init {
        getEdittext().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // This also runs after setText("") from the clear icon, which hides the icon
                // again. An empty or null editable hides it; one character shows it.
                iconEnd.visibility =
                    if (editable != null && editable.length > 0) VISIBLE else GONE
            }
        })

        // Only gaining focus is reported; losing focus calls nothing.
        getEdittext().onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            onFocusChanged(
                this,
                v,
                hasFocus
            )
        }

        getEdittext().setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onEditorAction(
                this,
                v,
                actionId,
                event
            )
        })

        iconEnd.setOnClickListener { v: View -> onIconEndClick(this, v) }
    }

    companion object {
        private fun onFocusChanged(searchField: SearchTextField, v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                searchField.onFocus?.invoke()
            }
        }

        private fun onEditorAction(
            searchField: SearchTextField,
            v: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // Returning true consumes the search action so its default handling is skipped. Any
            // other action, such as done or next, returns false and keeps the default behaviour;
            // the event argument may be null for such actions.
            return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchField.onActionDownIntercepted?.invoke()
                true
            } else {
                false
            }
        }

        private fun onIconEndClick(searchField: SearchTextField, view: View) {
            // Clearing the text fires the watcher first, which hides the icon; onClearQuery then
            // runs with the field already empty.
            searchField.getEdittext().setText("")
            if (searchField.onClearQuery != null) {
                searchField.onClearQuery!!.invoke()
            }
        }
    }
}

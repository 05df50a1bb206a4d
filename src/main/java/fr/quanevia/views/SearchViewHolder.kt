/*
 * A RecyclerView holder for a search field, built in one of two ways. The binding constructor sets
 * a hint and reports each change either as trimmed text or, when the field is empty, as a clear.
 * The view constructor reports the raw text after each edit and wires a cancel button that empties
 * the field. updateLoading switches the spinner and the cancel button by looking them up in
 * itemView.
 */
package fr.quanevia.views

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SearchFieldBinding
import app.resources.ResourceIds
import fr.quanevia.R

class SearchViewHolder private constructor(root: View)
    : RecyclerView.ViewHolder(root) {

    constructor(binding: SearchFieldBinding,
                listener: TextInputListener,
                @StringRes hintRes: Int = ResourceIds.settings_new_group_field_hint) : this(binding.root) {
        binding.root.getEdittext().hint = binding.root.context.getString(hintRes)
        binding.root.getEdittext().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) { }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text calls onTextCleared. Otherwise, characters up to ' ' are cut from
                // both ends using two indexes.
                if (newText.isNotEmpty()) {
                    val text = newText.toString()
                    var first = 0
                    var last = text.lastIndex
                    var stillWhitespace = true
                    // The first index skips leading whitespace, then the last index backs off
                    // trailing whitespace. For "  ab ", first ends at 2 and last at 3, which gives
                    // "ab". Input made only of whitespace pushes first past last, so an empty
                    // string is passed to onTextTrimmed, not to onTextCleared.
                    while (first <= last) {
                        when {
                            stillWhitespace -> when {
                                text[first] <= ' ' -> ++first
                                else -> stillWhitespace = false
                            }
                            else -> when {
                                text[last] <= ' ' -> --last
                                else -> break
                            }
                        }
                    }
                    listener.onTextTrimmed(text.slice(first..last))
                } else {
                    listener.onTextCleared()
                }
            }
        })
    }

    /** The older screens' search row (layout view_search): its text reported as typed, a spinner while a search loads. */
    constructor(view: View, listener: SearchViewListener) : this(view) {
        val input = view.findViewById<EditText>(R.id.etInput)
        // Setting empty text fires afterTextChanged, so onEmptySearch follows the tap.
        view.findViewById<View>(R.id.ivCancel).setOnClickListener { input.setText("") }
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) listener.onEmptySearch() else listener.onSearch(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) { }
        })
    }

    fun bind(isLoading: Boolean) = updateLoading(isLoading)

    /** The spinner shows while loading; otherwise the clear button, once there is text. */
    fun updateLoading(isLoading: Boolean) {
        // The views are found by id on every call, so itemView must contain pbLoading, etInput and
        // ivCancel.
        itemView.findViewById<View>(R.id.pbLoading).visibility = if (isLoading) View.VISIBLE else View.GONE
        val hasText = itemView.findViewById<EditText>(R.id.etInput).text.isNotEmpty()
        // The cancel button shows only when not loading and the field has text. For example, while
        // loading with text present, it stays hidden.
        itemView.findViewById<View>(R.id.ivCancel).visibility = if (!isLoading && hasText) View.VISIBLE else View.GONE
    }

    /**
     * Callbacks for the view constructor, which receive the raw text after each edit or an empty
     * notice.
     */
    interface SearchViewListener {
        fun onSearch(search: String)
        fun onEmptySearch()
    }

    /**
     * Callbacks for the binding constructor, which receive the trimmed text or a clear.
     */
    interface TextInputListener {
        fun onTextTrimmed(text: String)
        fun onTextCleared()
    }
}

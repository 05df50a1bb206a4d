package fr.quanevia.views

import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SearchFieldBinding
import app.resources.ResourceIds

class SearchViewHolder(private val binding: SearchFieldBinding,
                       val listener: TextInputListener,
                       @StringRes private val hintRes: Int = ResourceIds.settings_new_group_field_hint)
    : RecyclerView.ViewHolder(binding.root) {

    init {
        // The hint defaults to the new group field text when no resource is given.
        binding.root.getEdittext().hint = binding.root.context.getString(hintRes)
        binding.root.getEdittext().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) { }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                // Reports the text without leading and trailing characters up to ' ', so "  ab "
                // gives "ab".
                if (newText.isNotEmpty()) {
                    val text = newText.toString()
                    var first = 0
                    var last = text.lastIndex
                    var stillWhitespace = true
                    // Left edge moves first, then the right edge, until both sit on non-whitespace
                    // characters.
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
                    // All-whitespace input gives first > last and so an empty string, reported as
                    // trimmed rather than cleared.
                    listener.onTextTrimmed(text.slice(first..last))
                } else {
                    listener.onTextCleared()
                }
            }
        })
    }

    interface TextInputListener {
        fun onTextTrimmed(text: String)
        fun onTextCleared()
    }
}

/*
 * Wraps a single text field capped at 25 characters, with a counter label that shows the
 * characters left and appears only while the field has focus. Text changes and the IME action go
 * to an optional SurveyChoiceListener. The root view is marked selected while the field is focused
 * or holds text.
 */
package fr.quanevia.common.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import resources.StyleableIds
import widget.SurveyChoiceListener
import app.binding2.TextInputBinding

class SurveyChoiceEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: TextInputBinding = TextInputBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: SurveyChoiceListener? = null

    init {
        // Losing focus keeps the selected state if text remains, so a filled choice stays
        // highlighted.
        binding.inputField.setOnFocusChangeListener { _, hasFocus ->
            binding.root.isSelected = hasFocus || binding.inputField.text.toString()
                    .isNotEmpty()
            binding.labelText.visibility = if (hasFocus) VISIBLE else GONE
        }
        binding.labelText.text = MAX_LENGTH.toString()
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                listener?.onTextChanged()
                // With 7 characters typed the label reads 18. The clear method and the text setter
                // also pass through here and update it.
                binding.labelText.text = (MAX_LENGTH - s.length).toString()
            }
        })

        val a = context.obtainStyledAttributes(attrs, StyleableIds.SurveyChoiceEditText, defStyleAttr, 0)
        binding.inputField.hint = a.getString(StyleableIds.SurveyChoiceEditText_hint)
        a.recycle()

        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == binding.inputField.imeOptions) {
                listener?.onImeAction()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    fun clear() {
        binding.inputField.text = null
        binding.root.isSelected = false
    }

    var text: String get() = binding.inputField.text.toString()
        set(text) {
            binding.inputField.setText(text)
        }

    fun setImeOption(imeOption: Int) {
        binding.inputField.imeOptions = imeOption
    }

    companion object {
        private const val MAX_LENGTH = 25
    }
}

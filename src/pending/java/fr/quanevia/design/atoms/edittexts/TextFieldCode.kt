package fr.quanevia.design.atoms.edittexts

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.FourEditTextsBinding
import ui.showKeyboard

/**
 * Four one-character fields. Typing moves focus forward, and deleting in an empty field moves
 * back.
 */
class TextFieldCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: FourEditTextsBinding =
        FourEditTextsBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: CodeFieldListener? = null

    init {
        binding.code1.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                // Focus advances only when the next field is empty, so editing a digit does not
                // jump over one already filled.
                if (binding.code1.length() == 1 && binding.code2.length() == 0) {
                    binding.code1.clearFocus()
                    binding.code2.requestFocus()
                }
            }
        })

        binding.code2.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                if (binding.code2.length() == 1 && binding.code3.length() == 0) {
                    binding.code2.clearFocus()
                    binding.code3.requestFocus()
                }
            }
        })

        // code1 has no key listener because there is no field before it.
        binding.code2.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            onBackspaceSecond(
                this@TextFieldCode,
                v,
                keyCode,
                event
            )
        }

        binding.code3.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                if (binding.code3.length() == 1 && binding.code4.length() == 0) {
                    binding.code3.clearFocus()
                    binding.code4.requestFocus()
                }
            }
        })
        binding.code3.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            onBackspaceThird(
                this@TextFieldCode,
                v,
                keyCode,
                event
            )
        }

        binding.code4.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                // onCodeFilled fires whenever the last field holds one character, even if earlier
                // fields are empty. onCodeChanged has already run.
                if (binding.code4.length() == 1) {
                    if (listener != null) {
                        listener!!.onCodeFilled()
                    }
                }
            }
        })

        binding.code4.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            onBackspaceFourth(
                this,
                v,
                keyCode,
                event
            )
        }
    }

    val completeCode: String
        get() = "" + binding.code1.text +
                binding.code2.text +
                binding.code3.text +
                binding.code4.text

    /**
     * Counts characters across all four fields together.
     */
    fun isCodeComplete(): Boolean {
        return completeCode.length == 4

    }

    /**
     * Starts entry at the first field.
     */
    fun focusAndShowKeyboard() {
        binding.code1.requestFocus()
        showKeyboard(binding.code1)
    }


    private abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    }

    interface CodeFieldListener {
        fun onCodeChanged()
        fun onCodeFilled()
    }

    companion object {
        private fun onBackspaceSecond(
            textFieldCode: TextFieldCode,
            v: View?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only a DEL key-down in an already empty field acts. It moves back and clears the
            // previous field, so one backspace removes the previous digit.
            if (textFieldCode.binding.code2.length() == 0 && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
            ) {
                textFieldCode.binding.code2.clearFocus()
                textFieldCode.binding.code1.requestFocus()
                // Clearing fires code1's watcher, which calls onCodeChanged.
                textFieldCode.binding.code1.setText("")
            }
            // Returning false lets the field handle the key as usual.
            return false
        }

        private fun onBackspaceThird(
            textFieldCode: TextFieldCode,
            v: View?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (textFieldCode.binding.code3.length() == 0 && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
            ) {
                textFieldCode.binding.code3.clearFocus()
                textFieldCode.binding.code2.requestFocus()
                textFieldCode.binding.code2.setText("")
            }
            return false
        }

        private fun onBackspaceFourth(
            textFieldCode: TextFieldCode,
            v: View?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (textFieldCode.binding.code4.length() == 0 && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
            ) {
                textFieldCode.binding.code4.clearFocus()
                textFieldCode.binding.code3.requestFocus()
                textFieldCode.binding.code3.setText("")
            }
            return false
        }
    }
}

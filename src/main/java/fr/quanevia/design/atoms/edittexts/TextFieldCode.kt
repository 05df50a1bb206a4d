/*
 * Four edit boxes that together form a code and move focus automatically. Each box's text watcher
 * notifies the listener of any change. The first three boxes move focus forward when they hold one
 * character and the next box is empty, and the fourth reports the code as filled. Key listeners on
 * boxes two to four step back and clear the previous box when delete is pressed in an empty box.
 * completeCode joins the four texts, and focusAndShowKeyboard starts entry at the first box.
 */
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

class TextFieldCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the four boxes are children of this frame.
     */
    private val binding: FourEditTextsBinding =
        FourEditTextsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Optional; every notification is skipped while it is null.
     */
    var listener: CodeFieldListener? = null

    init {
        // onCodeChanged fires before any focus move, on every change, including deletions.
        binding.editTextOne.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                // Focus moves on only when this box holds exactly one character and the next box
                // is empty. Editing an earlier box while later boxes are filled keeps focus in
                // place, and text of two characters also stays here.
                if (binding.editTextOne.length() == 1 && binding.editTextTwo.length() == 0) {
                    binding.editTextOne.clearFocus()
                    binding.editTextTwo.requestFocus()
                }
            }
        })

        binding.editTextTwo.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                if (binding.editTextTwo.length() == 1 && binding.editTextThree.length() == 0) {
                    binding.editTextTwo.clearFocus()
                    binding.editTextThree.requestFocus()
                }
            }
        })

        // Box one has no key listener, since there is no earlier box to go back to.
        binding.editTextTwo.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            onBackspaceSecond(
                this@TextFieldCode,
                v,
                keyCode,
                event
            )
        }

        binding.editTextThree.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                if (binding.editTextThree.length() == 1 && binding.editTextFour.length() == 0) {
                    binding.editTextThree.clearFocus()
                    binding.editTextFour.requestFocus()
                }
            }
        })
        binding.editTextThree.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            onBackspaceThird(
                this@TextFieldCode,
                v,
                keyCode,
                event
            )
        }

        binding.editTextFour.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (listener != null) {
                    listener!!.onCodeChanged()
                }

                // onCodeFilled fires whenever box four holds one character, including after a
                // later edit, and the other boxes are not checked here.
                if (binding.editTextFour.length() == 1) {
                    if (listener != null) {
                        listener!!.onCodeFilled()
                    }
                }
            }
        })

        // Delete in empty box four moves focus back to box three and clears it.
        binding.editTextFour.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            onBackspaceFourth(
                this,
                v,
                keyCode,
                event
            )
        }
    }

    /**
     * Concatenates the four texts in box order, e.g. "1", "2", "" and "4" give "124".
     */
    val completeCode: String
        get() = "" + binding.editTextOne.text +
                binding.editTextTwo.text +
                binding.editTextThree.text +
                binding.editTextFour.text

    /**
     * Only the total length is checked. For example, "12" in box one plus "3" and "4" in boxes two
     * and three, with box four empty, also counts as complete.
     */
    fun isCodeComplete(): Boolean {
        return completeCode.length == 4

    }

    /**
     * Focus is requested before the keyboard is shown so input goes to box one.
     */
    fun focusAndShowKeyboard() {
        binding.editTextOne.requestFocus()
        binding.editTextOne.showKeyboard()
    }


    /**
     * Supplies empty before- and on-change callbacks so each watcher above overrides only
     * afterTextChanged.
     */
    private abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * onCodeChanged fires on every edit in any box; onCodeFilled fires only when box four holds
     * one character.
     */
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
            // Reacts only to a key-down of delete in an already empty box. Delete in a box with
            // text removes it normally, and a second press then moves back.
            if (textFieldCode.binding.editTextTwo.length() == 0 && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
            ) {
                textFieldCode.binding.editTextTwo.clearFocus()
                textFieldCode.binding.editTextOne.requestFocus()
                // Clearing box one fires its watcher, so the listener hears onCodeChanged. Box one
                // is now empty, so its forward jump does not trigger.
                textFieldCode.binding.editTextOne.setText("")
            }
            // Returning false lets the event continue to the edit box's own key handling.
            return false
        }

        private fun onBackspaceThird(
            textFieldCode: TextFieldCode,
            v: View?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (textFieldCode.binding.editTextThree.length() == 0 && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
            ) {
                textFieldCode.binding.editTextThree.clearFocus()
                textFieldCode.binding.editTextTwo.requestFocus()
                textFieldCode.binding.editTextTwo.setText("")
            }
            // Returning false leaves the delete key to the edit box's own handling, as in the
            // second box.
            return false
        }

        private fun onBackspaceFourth(
            textFieldCode: TextFieldCode,
            v: View?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (textFieldCode.binding.editTextFour.length() == 0 && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
            ) {
                textFieldCode.binding.editTextFour.clearFocus()
                textFieldCode.binding.editTextThree.requestFocus()
                // For example, with 1, 2 and 3 entered and box four empty, delete leaves 1 and 2
                // with focus on the now empty box three.
                textFieldCode.binding.editTextThree.setText("")
            }
            return false
        }
    }
}

/*
 * Binds a TextFieldItem to a titled text field whose rounded background shows a normal, focused or
 * error state. Validity is checked on bind and on each focus change using the component's
 * onDismiss validator, and the result is reported through onLongClick as true or false. Each text
 * change is passed to onClick. The listeners set in init read component only when they fire, so
 * component must be assigned before any text or focus event.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

internal class TextInputViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val inputRoot: LinearLayout = itemView.findViewById(R.id.shake_sdk_input_root)
    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_input_title)
    private val editText: EditText = itemView.findViewById(R.id.shake_sdk_input_edit_text)
    private val requiredDot: ImageView = itemView.findViewById(R.id.shake_sdk_input_required_dot)

    /**
     * Each background is built once here. All three share the fill color and corner radius and
     * differ only in stroke color.
     */
    private val normalBackground = createBackground(themeLoader?.getSecondaryBackgroundColor() ?: 0)
    private val focusedBackground = createBackground(themeLoader?.getOutlineColor() ?: 0)
    private val errorBackground =
        createBackground(ContextCompat.getColor(itemView.context, R.color.shake_sdk_error_color))

    lateinit var component: TextFieldItem

    init {
        inputRoot.elevation = themeLoader?.getElevation() ?: 0f

        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                component.onClick?.invoke(s.toString())
            }
        })

        editText.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
    }

    override fun bind() {
        // The title falls back from hint, to the labelRes text, to an empty string.
        val hint = component.hint
            ?: component.labelRes?.let { itemView.context.getText(it) }
            ?: ""
        titleView.text = hint

        component.minLength?.let { editText.minLines = it.toInt() }
        component.maxLength?.let { editText.maxLines = it.toInt() }
        // When iconRes is set, it caps the character count through a length filter.
        component.iconRes?.let { editText.filters = arrayOf(InputFilter.LengthFilter(it.toInt())) }
        editText.inputType = component.inputType
        editText.isEnabled = component.enabled
        // setText fires the text watcher, so onClick receives the bound text.
        editText.setText(component.text)

        requiredDot.visibility = if (component.multiline) View.VISIBLE else View.GONE

        updateState()
    }

    private fun createBackground(colorInt: Int): Drawable {
        // The stroke is 2dp converted to pixels for this device.
        val strokeWidth = ViewUtils.dpToPx(itemView.context, 2f).toInt()
        return GradientDrawable().apply {
            setColor(themeLoader?.getSecondaryBackgroundColor() ?: 0)
            setStroke(strokeWidth, colorInt)
            cornerRadius = themeLoader?.getBorderRadius() ?: 0f
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        if (!isInputValid()) {
            component.onLongClick?.invoke(false)
            showErrorBackground()
        } else {
            component.onLongClick?.invoke(true)
            showNormalBackground()
            // Valid input shows the outline color while focused and returns to normal on blur.
            // Invalid input keeps the error background either way.
            if (hasFocus) {
                showFocusedBackground()
            } else {
                resetBackground()
            }
        }
    }

    private fun updateState() {
        if (!isInputValid()) {
            component.onLongClick?.invoke(false)
            showErrorBackground()
        } else {
            component.onLongClick?.invoke(true)
            showNormalBackground()
        }
    }

    private fun isInputValid(): Boolean {
        val text = editText.text.toString()
        val validator = component.onDismiss
        // Blank text always counts as valid, as does having no validator. For example, input of
        // only spaces passes even if the validator would reject it.
        return validator == null || validator(text) || text.isBlank()
    }

    private fun resetBackground() {
        inputRoot.background = normalBackground
    }

    private fun showNormalBackground() {
        inputRoot.background = normalBackground
    }

    private fun showFocusedBackground() {
        inputRoot.background = focusedBackground
    }

    private fun showErrorBackground() {
        inputRoot.background = errorBackground
    }
}

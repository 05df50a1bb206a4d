package fr.quanevia.design.atoms.edittexts

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.res.StyleableRes

/**
 * The design system's one-line text field: an input between an optional start and end icon, with a
 * line under it for an error or an info message. Text changes reach the listeners as plain strings.
 */
open class TextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Called with the whole text after each change. */
    fun interface OnTextChangedListener {
        fun onTextChanged(text: String)
    }

    /** Same as [OnTextChangedListener]; the name some screens use. */
    interface Listener : OnTextChangedListener

    /** Same as [OnTextChangedListener]; the name some screens use. */
    interface TextChangedListener : OnTextChangedListener

    val editText = AppCompatEditText(context).apply {
        background = null
        maxLines = 1
        inputType = InputType.TYPE_CLASS_TEXT
    }
    private val iconStart = AppCompatImageView(context).apply { visibility = View.GONE }
    private val iconEnd = AppCompatImageView(context).apply { visibility = View.GONE }
    private val messageView = AppCompatTextView(context).apply { visibility = View.GONE }

    private val rootLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(iconStart, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(editText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(iconEnd, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The field's views; its root sits in this frame with margin layout params. */
    protected val binding: ViewBinding = ViewBinding { rootLayout }

    private val listeners = mutableListOf<OnTextChangedListener>()
    private var listenersConfigured = false
    private var inputKind = KIND_TEXT
    private var drawableStart: Drawable? = null
    private var drawableEnd: Drawable? = null

    /** Whether the line under the field shows an error. */
    var isError = false
        private set

    var text: String
        get() = editText.text?.toString().orEmpty()
        set(value) {
            editText.setText(value)
            editText.setSelection(value.length.coerceAtMost(editText.length()))
        }

    var hint: String?
        get() = editText.hint?.toString()
        set(value) {
            editText.hint = value
        }

    private var lengthFilter: InputFilter.LengthFilter? = null
    private var charactersFilter: InputFilter? = null

    /** The length limit set on the field, or null when there is none. */
    var maxLength: Int?
        get() = lengthFilter?.max
        set(value) {
            val others = editText.filters.filter { it !== lengthFilter }
            lengthFilter = value?.let { InputFilter.LengthFilter(it) }
            editText.filters = (others + listOfNotNull(lengthFilter)).toTypedArray()
        }

    var imeOptions: Int
        get() = editText.imeOptions
        set(value) {
            editText.imeOptions = value
        }

    var transformationMethod: TransformationMethod?
        get() = editText.transformationMethod
        set(value) {
            editText.transformationMethod = value
            editText.setSelection(editText.length())
        }

    init {
        addView(rootLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        configureListeners()
        // A layout's app:hint and app:inputKind, the attributes TextFieldWithInfo reads for the field it wraps.
        context.obtainStyledAttributes(attrs, StyleableRes.TextFieldWithInfo, defStyleAttr, 0).apply {
            try {
                hint = getString(StyleableRes.TextFieldWithInfo_hint)
                if (hasValue(StyleableRes.TextFieldWithInfo_inputKind)) input(getInt(StyleableRes.TextFieldWithInfo_inputKind, KIND_TEXT), null)
            } finally {
                recycle()
            }
        }
    }

    override fun setAutofillHints(vararg autofillHints: String?) {
        editText.setAutofillHints(*autofillHints)
    }

    /**
     * Sets what the field accepts: [KIND_TEXT], [KIND_EMAIL], [KIND_PASSWORD] or [KIND_NUMBER]; a
     * [filter] keeps only the characters it lists.
     */
    fun input(inputKind: Int, filter: String?) {
        this.inputKind = inputKind
        editText.inputType = when (inputKind) {
            KIND_EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            KIND_PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            KIND_NUMBER -> InputType.TYPE_CLASS_NUMBER
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        val others = editText.filters.filter { it !== charactersFilter }
        charactersFilter = if (filter.isNullOrEmpty()) null else allowedCharacters(filter)
        editText.filters = (others + listOfNotNull(charactersFilter)).toTypedArray()
    }

    /** Reports the text to the listeners after each change and closes the keyboard on "done". */
    fun configureListeners() {
        if (listenersConfigured) return
        listenersConfigured = true
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString().orEmpty()
                listeners.toList().forEach { it.onTextChanged(value) }
            }
        })
    }

    fun addTextChangedListener(listener: OnTextChangedListener) {
        listeners += listener
    }

    fun addListener(listener: OnTextChangedListener) = addTextChangedListener(listener)

    fun addOnTextChangedListener(listener: OnTextChangedListener) = addTextChangedListener(listener)

    /** Replaces the listeners set so far by [listener]. */
    fun setOnTextChangedListener(listener: OnTextChangedListener) {
        listeners.clear()
        listeners += listener
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editText.setOnEditorActionListener(listener)
    }

    fun setDrawableLeft(drawable: Drawable?) {
        drawableStart = drawable
        refreshDrawables()
    }

    fun setDrawableLeft(@DrawableRes resId: Int) = setDrawableLeft(ContextCompat.getDrawable(context, resId))

    fun setDrawableRight(drawable: Drawable?) {
        drawableEnd = drawable
        refreshDrawables()
    }

    fun setDrawableRight(@DrawableRes resId: Int) = setDrawableRight(ContextCompat.getDrawable(context, resId))

    /** Shows the icons last given, each hidden when it has none. */
    fun refreshDrawables() {
        iconStart.setImageDrawable(drawableStart)
        iconStart.visibility = if (drawableStart != null) View.VISIBLE else View.GONE
        iconEnd.setImageDrawable(drawableEnd)
        iconEnd.visibility = if (drawableEnd != null) View.VISIBLE else View.GONE
    }

    fun setOnDrawableRightClick(listener: OnClickListener) {
        iconEnd.setOnClickListener(listener)
    }

    fun requestInputFocus() {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Whether the text is right for the input kind (an e-mail address for [KIND_EMAIL]); a right text clears the error. */
    fun validate(): Boolean {
        val valid = isValid(inputKind, text)
        if (valid) setError(null as String?)
        return valid
    }

    /** Empties the field and hides the line under it. */
    fun clear() {
        editText.setText("")
        setError(null as String?)
    }

    /** Shows [error] in the error colour under the field; null hides the line. */
    fun setError(error: String?) {
        isError = error != null
        showMessage(error, if (error != null) errorColor() else secondaryColor())
    }

    fun setError(errorResId: Int) = setError(context.getString(errorResId))

    /** Shows [info] under the field; null hides the line. */
    fun setInfo(info: String?) {
        isError = false
        showMessage(info, secondaryColor())
    }

    fun setInfo(infoResId: Int) = setInfo(context.getString(infoResId))

    private fun showMessage(message: String?, color: Int) {
        messageView.text = message
        messageView.setTextColor(color)
        messageView.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    private fun errorColor(): Int = ContextCompat.getColor(context, android.R.color.holo_red_dark)

    private fun secondaryColor(): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.textColorSecondary, value, true) && value.resourceId != 0) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            editText.currentTextColor
        }
    }

    companion object {
        const val KIND_TEXT = 1
        const val KIND_EMAIL = 2
        const val KIND_PASSWORD = 3
        const val KIND_NUMBER = 4

        internal fun isValid(inputKind: Int, text: String): Boolean = when (inputKind) {
            KIND_EMAIL -> Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
            KIND_NUMBER -> text.isNotEmpty() && text.all { it.isDigit() }
            else -> text.isNotBlank()
        }

        /** An input filter that drops every character not in [allowed]. */
        internal fun allowedCharacters(allowed: String) = InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).filter { it in allowed }
            if (kept.length == end - start) null else kept
        }
    }
}

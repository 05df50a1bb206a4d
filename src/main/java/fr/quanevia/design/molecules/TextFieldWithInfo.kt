/*
 * Wraps a TextField input and an info line below it in one inflated layout. The constructor copies
 * hint, IME options, max length, autofill hints, input kind, drawables and an optional info text
 * from XML onto the input, then configures the input's listeners last. At runtime, setInfo and
 * setError share the same info view, so the most recent call decides its text, colour and
 * visibility; the other methods forward to the input.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.TextFieldBinding
import fr.quanevia.design.atoms.edittexts.TextField
import app.res.ColorIds
import app.res.StyleableRes

class TextFieldWithInfo @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributes, defStyle) {

    private val binding = TextFieldBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read only by setInfo, so setDarkMode must be called before setInfo for the dark colours and
     * alpha to apply; it has no effect on setError or the XML info.
     */
    private var darkMode: Boolean = false

    var hint: String?
        get() = binding.input.hint
        set(hint) {
            binding.input.hint = hint
        }

    val maxLength: Int?
        get() = binding.input.maxLength

    val text: String
        get() = binding.input.text

    var transformationMethod: TransformationMethod?
        get() = binding.input.transformationMethod
        set(transformationMethod) {
            binding.input.transformationMethod = transformationMethod
        }

    init {
        context.obtainStyledAttributes(
            attributes, StyleableRes.TextFieldWithInfo, defStyle, 0
        ).apply {
            try {
                // Uses the hint property setter of this view, not anything on the TypedArray.
                hint = getString(StyleableRes.TextFieldWithInfo_hint)
                this@TextFieldWithInfo.binding.input.imeOptions =
                    getInt(StyleableRes.TextFieldWithInfo_imeOptions, EditorInfo.IME_NULL)
                // -1 marks an absent attribute, so the input's own max length stays in place
                // unless XML sets one.
                val maxLength = getInt(StyleableRes.TextFieldWithInfo_maxLength, -1)
                if (maxLength != -1) {
                    this@TextFieldWithInfo.binding.input.maxLength = maxLength
                }
                getString(StyleableRes.TextFieldWithInfo_autofillHints)?.let {
                    this@TextFieldWithInfo.binding.input.setAutofillHints(it)
                }
                this@TextFieldWithInfo.binding.input.input(
                    inputKind = getInt(StyleableRes.TextFieldWithInfo_inputKind, 1),
                    filter = getString(StyleableRes.TextFieldWithInfo_inputKindValue)
                )
                getDrawable(StyleableRes.TextFieldWithInfo_drawableLeft)?.let {
                    this@TextFieldWithInfo.binding.input.setDrawableLeft(it)
                }
                getDrawable(StyleableRes.TextFieldWithInfo_drawableRight)?.let {
                    this@TextFieldWithInfo.binding.input.setDrawableRight(it)
                }
                // The XML info line becomes visible only when the info attribute exists;
                // infoIsError then picks the error colour over the secondary one.
                getString(StyleableRes.TextFieldWithInfo_info)?.let {
                    this@TextFieldWithInfo.binding.info.text = it
                    this@TextFieldWithInfo.binding.info.visibility = View.VISIBLE
                    if (getBoolean(StyleableRes.TextFieldWithInfo_infoIsError, false)) {
                        this@TextFieldWithInfo.binding.info.setTextColor(ContextCompat.getColor(context, ColorIds.errorColor))
                    } else {
                        this@TextFieldWithInfo.binding.info.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorIds.secondaryTextColor
                            )
                        )
                    }
                }
                // Runs after every attribute is applied, so the listeners are set up on the
                // finished input.
                this@TextFieldWithInfo.binding.input.configureListeners()
            } finally {
                recycle()
            }
        }
    }

    /**
     * null hides the info line, which also hides any text shown by setInfo; otherwise the text is
     * shown in the error colour.
     */
    fun setError(error: String?) {
        if (error == null) {
            binding.info.visibility = View.GONE
        } else {
            binding.info.text = error
            binding.info.visibility = View.VISIBLE
            binding.info.setTextColor(ContextCompat.getColor(context, ColorIds.errorColor))
        }
    }

    fun setInfo(info: String?) {
        if (info == null) {
            binding.info.visibility = View.GONE
        } else {
            binding.info.text = info
            binding.info.visibility = View.VISIBLE
            binding.info.setTextColor(ContextCompat.getColor(context,
                if (darkMode) ColorIds.darkModeTextColor else ColorIds.secondaryTextColor))
            // Set on every non-null call: 0.8 in dark mode, otherwise back to fully opaque.
            binding.info.alpha = if (darkMode) 0.8f else 1f
        }
    }

    /**
     * The id is resolved with context.getString, which throws for an id that is not a string
     * resource.
     */
    fun setError(errorResId: Int) {
        setError(context.getString(errorResId))
    }

    fun setInfo(infoResId: Int) {
        setInfo(context.getString(infoResId))
    }

    fun setDarkMode(darkMode: Boolean) {
        this.darkMode = darkMode
    }

    fun requestInputFocus() {
        binding.input.requestInputFocus()
    }

    /** The screen holding the field pauses: the keyboard opened for it closes. */
    fun onPause() {
        fr.quanevia.utils.AppInfo.hideKeyboardForView(this)
    }

    /** The screen holding the field resumes: the field takes the focus and the keyboard opens. */
    fun onResume() {
        requestInputFocus()
    }

    fun setText(text: String) {
        binding.input.text = text
    }

    fun validate() {
        binding.input.validate()
    }

    fun clear() {
        binding.input.clear()
    }

    fun addTextChangedListener(listener: TextField.OnTextChangedListener) {
        binding.input.addTextChangedListener(listener)
    }

    fun setDrawableLeft(@DrawableRes resId: Int) {
        binding.input.setDrawableLeft(resId)
    }

    fun setDrawableRight(@DrawableRes resId: Int) {
        binding.input.setDrawableRight(resId)
    }

    fun setOnDrawableRightClick(listener: OnClickListener) {
        binding.input.setOnDrawableRightClick(listener)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.input.setOnEditorActionListener(listener)
    }
}

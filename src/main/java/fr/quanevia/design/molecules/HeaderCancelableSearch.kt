/*
 * Inflates a search field with a label beside it and applies the hint attribute to the field's
 * edit text. Callers reach both parts through the getters and attach their own behaviour to the
 * label that serves as the cancel button.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.SearchFieldBinding
import app.res.Styleables
import fr.quanevia.design.atoms.edittexts.SearchTextField

class HeaderCancelableSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Initialized at its declaration, which Kotlin runs before the init block, so
     * getSearchTextField already works inside init.
     */
    private val binding: SearchFieldBinding = SearchFieldBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.HEADER_CANCELABLE_SEARCH, defStyleAttr, 0)
        try {
            val searchHint = typedArray.getText(Styleables.HEADER_CANCELABLE_SEARCH_HINT)
            getSearchTextField().getEdittext().hint = searchHint
        } finally {
            typedArray.recycle()
        }
    }

    fun getCancelButton(): AppCompatTextView {
        return binding.label
    }

    fun getSearchTextField(): SearchTextField {
        return binding.searchField
    }
}

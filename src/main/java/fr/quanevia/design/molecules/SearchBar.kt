/*
 * Hosts an inflated SearchView, the binding root, and exposes it as search so callers can work
 * with it directly. The query hint comes from XML. The constructor also gives the bar a
 * full-width, 36 dp layout with 10 dp of vertical padding. It then restyles the SearchView's inner
 * text field with text and hint colours and a font.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.SearchViewBinding
import app.res.ColorIds
import app.res.OtherIds
import app.res.StyleableRes

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SearchViewBinding =
        SearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    val search = binding.root

    init {
        val attributes = context.obtainStyledAttributes(attrs, StyleableRes.SearchBar, defStyleAttr, 0)
        try {
            binding.root.queryHint = attributes.getString(StyleableRes.SearchBar_hint)
        } finally {
            attributes.recycle()
        }

        // When this view is inflated from XML, the parent's addView replaces these params with
        // ones built from the XML attributes. They take effect when the view is created in code
        // and added without params.
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

        // The 10 dp top and bottom padding fits inside the 36 dp height. At density 2.0 that is 72
        // px in total, 20 px of padding on each side and 32 px for the SearchView.
        setPadding(
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

        val searchEditId = androidx.appcompat.R.id.search_src_text
        // search_src_text is the id of AppCompat SearchView's internal EditText. If it is not
        // found, the call returns null and the lines below throw.
        val searchText = binding.root.findViewById<EditText>(searchEditId)
        searchText.setTextColor(ContextCompat.getColor(context, ColorIds.text_color))
        searchText.setHintTextColor(ContextCompat.getColor(context, ColorIds.text_color_disabled))
        searchText.typeface = ResourcesCompat.getFont(context, OtherIds.search_bar_font)
    }
}

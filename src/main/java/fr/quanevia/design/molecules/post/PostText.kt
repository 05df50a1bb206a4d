/*
 * Vertical layout holding a post's text followed by a medium spacer. The text view is built by
 * setEllipsized, as an EllipsisTextView capped at five lines with an end ellipsis or as a plain
 * AppCompatTextView. Every call replaces it in the same slot with identical styling and the
 * previous text. setText and setOnClickListener act on whichever text view is current.
 */
package fr.quanevia.design.molecules.post

import android.content.Context
import android.view.View
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import app.res.ColorIds
import app.res.OtherIds
import res.StyleableIds
import fr.quanevia.design.molecules.SpacerView
import widget.EllipsisTextView

class PostText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Null only until init calls setEllipsized; it is replaced on every later call.
     */
    private var textView: TextView? = null

    init {
        orientation = VERTICAL

        // Retrieve attributes
        val array = context.obtainStyledAttributes(attrs, StyleableIds.postText, defStyleAttr, 0)
        // Horizontal padding is 16dp on both sides, computed from the system display metrics
        // rather than the context's.
        setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt(), 0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt(), 0
        )
        // finally recycles the typed array even if setup throws. The text view is ellipsized by
        // default when the attribute is absent, and it is added before the spacer, so it sits at
        // index 0.
        try {
            // Layout
            setEllipsized(array.getBoolean(StyleableIds.postTextEllipsized, true))
            addView(
                SpacerView(context).apply { setSize(SpacerView.SpacerSize.MEDIUM) }
            )
        } finally {
            array.recycle()
        }
    }

    fun setEllipsized(ellipsized: Boolean) {
        // Save previous settings
        val text = textView?.text
        // The old position is kept so that the new view goes back into the same slot before the
        // spacer; -1 means no view existed yet, and the new one is appended.
        val index = if (textView != null) children.indexOf<View>(textView!!) else -1

        // Update view
        removeView(textView)
        // The ellipsized variant stops at 5 lines and ends the last one with an ellipsis.
        textView = if (ellipsized) EllipsisTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 5
        } else AppCompatTextView(context)
        // Links of every kind are detected, and LinkMovementMethod makes them tappable. Text is
        // 17sp with a 1.05 line-spacing multiplier.
        textView?.apply {
            // Common
            autoLinkMask = Linkify.ALL
            typeface = ResourcesCompat.getFont(context, OtherIds.postTextFont)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(ContextCompat.getColor(context, ColorIds.postText))
            movementMethod = LinkMovementMethod.getInstance()
            setLineSpacing(0f, 1.05f)

            // Restore
            text?.let { setText(it) }
        }?.also { view -> if (index == -1) addView(view) else addView(view, index) }
    }

    /**
     * Routes clicks to the text view instead of this layout. A listener set here is not moved to a
     * new text view when setEllipsized replaces it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        textView?.setOnClickListener(listener)
    }

    fun setText(builder: SpannableStringBuilder) {
        textView?.text = builder
    }
}

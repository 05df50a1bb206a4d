/*
 * Shows an extended floating action button whose label rotates among several strings and which
 * extends or shrinks as the caller reports scrolling. refreshLabel asks shouldRefresh whether the
 * five-minute window has passed, and that check also records the time, so a non-empty label
 * changes at most once per window. The init block styles the button and calls refreshLabel once,
 * and that call always picks a label because lastRefreshTime starts at 0.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import app.res.OtherIds
import app.res.StringIds
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import font.FontLoader

class ButtonPostExpanded @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ExtendedFloatingActionButton(context, attrs, defStyle) {

    companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes, compared against differences of
         * System.currentTimeMillis.
         */
        const val refreshDelay: Long = 5 * 60 * 1000
    }

    /**
     * Epoch milliseconds of the last accepted refresh; the starting value of 0 makes the first
     * check succeed.
     */
    private var lastRefreshTime: Long = 0

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                56f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        backgroundTintList = null
        setBackgroundResource(DrawableIds.primaryBackground)
        iconTint = ContextCompat.getColorStateList(context, ColorIds.textOnPrimary)
        iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics).toInt()

        gravity = Gravity.CENTER
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt(),
            0
        )
        letterSpacing = 0f
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTextColor(ContextCompat.getColor(context, ColorIds.textOnPrimary))
        if (!isInEditMode) {
            typeface = FontLoader.load(context, OtherIds.buttonFont)
        }
        refreshLabel(false)
    }

    /**
     * Returns true and stamps the current time only when at least refreshDelay has passed. For
     * example, with lastRefreshTime at 1000 and now at 200000, 199000 < 300000 gives false and the
     * stamp stays unchanged.
     */
    private fun shouldRefresh(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastRefreshTime < refreshDelay) {
            false
        } else {
            lastRefreshTime = now
            true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics)
                    .toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun refreshLabel(keepEnedi: Boolean) {
        // shouldRefresh always runs first. When no refresh is due and a label exists, the current
        // text is set again and nothing new is picked. An empty label forces a pick even inside
        // the window, without moving the stamp.
        if (!shouldRefresh() && !text.isNullOrEmpty()) {
            text = text.toString()
            return
        }

        // Builds the four fixed labels, plus the optional one when keepEnedi is true. It drops any
        // label equal to the current text so the label always changes, then picks one at random;
        // randomOrNull yields null only when the filtered list is empty.
        text = arrayOf(
            context.getString(StringIds.postLabelFirst),
            context.getString(StringIds.postLabelSecond),
            context.getString(StringIds.postLabelThird),
            context.getString(StringIds.postLabelFourth),

            ).let { array ->
            array.toMutableList().apply {
                if (keepEnedi) {
                    add(context.getString(StringIds.postLabelOptional))
                }
            }
        }
            .let { list ->
                list.filter { label -> label != text.toString() }.randomOrNull() as CharSequence?
            }
    }

    /**
     * Scrolling up always extends the button. Otherwise it shrinks only when dy is at most 10dp, for example
     * 30px at density 3.0.
     */
    fun updateForScroll(dy: Int, isScrollingUp: Boolean) {
        when {
            isScrollingUp -> extend()

            // A negative dy also falls into this branch, while a downward dy above 10dp matches no
            // branch and leaves the button as it is.
            dy <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
                .toInt() -> shrink()
        }
    }
}

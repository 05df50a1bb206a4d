/*
 * Shows a full-width popup with an error banner as soon as it is constructed, then dismisses
 * itself after 3 or 4 seconds. The convenience constructors resolve string resources or the
 * activity's content view and then delegate to the primary one. The init block sets the container
 * as the popup's content, fills the banner, shows the popup offset by parentView's height, and
 * schedules the dismissal on the banner.
 */
package app.ui.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.StringRes
import app.resources.ColorResources

internal class ErrorPopupWindow(
    parentView: View,
    text: String,
    private val longDuration: Boolean = false,
) : PopupWindow(parentView.context) {

    constructor(
        parentView: View,
        @StringRes textRes: Int,
        longDuration: Boolean = false
    ) : this(parentView, parentView.context.getString(textRes), longDuration)

    constructor(
        activity: Activity,
        text: String,
        longDuration: Boolean = false
    ) : this(activity.findViewById<View>(android.R.id.content), text, longDuration)

    constructor(activity: Activity, @StringRes textRes: Int, longDuration: Boolean) : this(
        activity, activity.getString(textRes), longDuration
    )

    /**
     * Declared before init so that it already exists when init runs.
     */
    private val container = FrameLayout(parentView.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        isTouchable = true
    }

    /**
     * Created on first access, which happens in init. Creating it also adds the banner, centred,
     * to the container.
     */
    private val errorView by lazy(LazyThreadSafetyMode.NONE) {
        StatusBannerView(parentView.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            setError(longDuration)
            container.addView(this)
        }
    }

    /**
     * Stops the delayed call from dismissing a popup that has already been closed some other way.
     */
    private fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    init {
        contentView = container

        // longDuration chooses both the banner mode and its colour.
        errorView.setMessage(
            text,
            if (this@ErrorPopupWindow.longDuration) ColorResources.longErrorColor else ColorResources.shortErrorColor
        )
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background leaves only the banner visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shown at parentView's x, with a y offset equal to parentView's height.
        showAtLocation(parentView, Gravity.NO_GRAVITY, parentView.x.toInt(), parentView.height)

        // Closes itself after a delay; longer messages stay a bit longer.
        errorView.postDelayed(
            ::dismissIfShowing, if (this@ErrorPopupWindow.longDuration) 4000L else 3000L
        )
    }

    /**
     * Replaces any earlier listener on the banner; dismissal is still left to the timer.
     */
    fun setOnErrorClickListener(listener: View.OnClickListener) {
        errorView.setOnClickListener(listener)
    }

    companion object
}

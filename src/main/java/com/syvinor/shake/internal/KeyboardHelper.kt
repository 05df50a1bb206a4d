/*
 * Hides the soft keyboard for whichever view holds focus in the activity, then clears that focus;
 * with no focused view nothing happens.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.view.inputmethod.InputMethodManager

internal object KeyboardHelper {

    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus
        view?.apply {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    }
}

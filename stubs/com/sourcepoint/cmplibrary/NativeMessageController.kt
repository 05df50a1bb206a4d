// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary

import android.view.View

interface NativeMessageController {
    fun removeNativeView(view: View)
    fun showNativeView(view: View)
}

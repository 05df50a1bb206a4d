package toast

import android.content.Context
import androidx.annotation.StringRes
import fr.quanevia.utils.ToastUtils

/**
 * Shows the error message [message] in the app's toast, for the long duration when [long] is true
 * (the short one otherwise). Like every ToastUtils toast, nothing shows while the app is in the
 * background.
 */
@Suppress("FunctionName")
fun ErrorToast(context: Context, @StringRes message: Int, long: Boolean = false) {
    if (long) ToastUtils.longToast(context, message) else ToastUtils.shortToast(context, message)
}

package fr.quanevia.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import fr.quanevia.R

/**
 * Facts about the installed app and device (version, device ids) and the keyboard helpers the
 * screens share. The application context is registered by AppPreferences.init, the first thing
 * the application does.
 */
@SuppressLint("StaticFieldLeak")
object AppInfo {

    private const val TAG = "AppInfo"
    private const val CONVERSATION_TYPE_PICTURE = "picture"

    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** The application context, for helpers that format with resources; init must have run. */
    @JvmStatic
    fun getContext(): Context = context ?: throw IllegalStateException("AppInfo.init has not run")

    /** The installed version name, or null before init or if the package cannot be read. */
    @JvmStatic
    fun getVersionName(): String? {
        val context = context ?: return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Error while getting app version", e)
            null
        }
    }

    @JvmStatic
    val appVersion: String?
        get() = getVersionName()

    @JvmStatic
    val appVersionName: String?
        get() = getVersionName()

    @JvmStatic fun appVersion(): String? = getVersionName()
    @JvmStatic fun versionName(): String? = getVersionName()

    /** The ANDROID_ID: stays the same for this app on this device across reinstalls. */
    @JvmStatic
    fun getPersistentDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    @JvmStatic
    fun getAndroidId(context: Context): String = getPersistentDeviceId(context)

    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (context?.resources ?: Resources.getSystem()).displayMetrics)

    /**
     * The preview line of a conversation. Our own last message: a fixed text for a picture, the
     * "you" prefix for text. Someone else's: the sender's name for a picture, the text as is.
     */
    @JvmStatic
    fun formatSnippet(context: Context, conversationType: String, username: String, senderUid: String, text: String): String {
        val res = context.resources
        return if (CurrentUser.uid == senderUid) {
            if (conversationType == CONVERSATION_TYPE_PICTURE) res.getString(R.string.mp_snapshot_picture_from_me)
            else res.getString(R.string.conversation_you_prepend) + " " + text
        } else {
            if (conversationType == CONVERSATION_TYPE_PICTURE) res.getString(R.string.mp_snapshot_picture, username)
            else text
        }
    }

    @JvmStatic
    fun hideKeyboardForActivity(activity: Activity?) {
        val focus = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    @JvmStatic fun hideKeyboard(activity: Activity?) = hideKeyboardForActivity(activity)
    @JvmStatic fun hide(activity: Activity?) = hideKeyboardForActivity(activity)
    @JvmStatic fun setup(activity: Activity?) = hideKeyboardForActivity(activity)

    @JvmStatic
    fun hideKeyboardForView(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        view.requestFocus()
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Touching any view of the tree but a text field hides the keyboard; the touch goes on as usual. */
    @JvmStatic
    fun setupHideKeyboardOnTouch(activity: Activity?, view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboardForActivity(activity)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setupHideKeyboardOnTouch(activity, view.getChildAt(i))
        }
    }

    @JvmStatic fun register(activity: Activity?, view: View) = setupHideKeyboardOnTouch(activity, view)

    /** Pads the root by the system bars, and at the bottom by the keyboard when it is taller. */
    @JvmStatic
    fun setupInsets(activity: Activity?, root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            v.setPadding(bars.left, bars.top, bars.right, maxOf(bars.bottom, ime.bottom))
            insets
        }
    }
}

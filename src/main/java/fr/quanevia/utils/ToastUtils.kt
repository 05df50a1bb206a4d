/*
 * Shows toasts built from the quanevia_toast layout, stretched across the top of the screen, with
 * a long or short duration. Resource-id overloads resolve the string and delegate to the string
 * versions, which all end in toast. The @JvmStatic members can be called from Java as static
 * methods.
 */
package fr.quanevia.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import fr.quanevia.R
import fr.quanevia.extensions.views.asReadableString

object ToastUtils {

    init {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(inputMessage: Message) {
                val name = inputMessage.data.getString("name")
                val params: HashMap<String, Any> = inputMessage.data.getSerializable("params") as HashMap<String, Any>
                val toast = Toast.makeText(AppInfo.getContext(), name + params.asReadableString(), Toast.LENGTH_LONG)
                toast.setGravity(Gravity.TOP, 0, 100)
                toast.show()
            }
        }
    }

    @JvmStatic
    fun longToast(context: Context, res: Int) {
        longToast(context, context.getString(res))
    }

    @JvmStatic
    fun longToast(context: Context, string: String) {
        toast(context, string, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun shortToast(context: Context, res: Int) {
        shortToast(context, context.getString(res))
    }

    /**
     * Private, so callers outside pass a resource id for short toasts.
     */
    private fun shortToast(context: Context, string: String) {
        toast(context, string, Toast.LENGTH_SHORT)
    }

    private fun toast(context: Context, string: String, duration: Int) {
        // Nothing is shown while the whole process is below STARTED, meaning no activity of the
        // app is started; the call returns silently.
        if (!androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            return
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the layout's root parameters are not applied; the TextView
        // with id text receives the message.
        val layout = inflater.inflate(R.layout.quanevia_toast, null)
        val text = layout.findViewById<View>(R.id.text) as TextView
        text.text = string
        val toast = Toast(context)
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, 0)
        toast.setDuration(duration)
        toast.setView(layout)
        toast.show()
    }

    @JvmStatic
    fun printTrackingEvent(name: String, params: HashMap<String, Any>) {
    }
}

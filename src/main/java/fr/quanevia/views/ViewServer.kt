package fr.quanevia.views

import android.app.Activity
import android.content.Context
import android.view.View

import java.util.WeakHashMap

/**
 * The view-hierarchy inspector's registry (Romain Guy's ViewServer) in the form the profile screens
 * call: each screen adds its window under its title. The inspector's socket is never opened here,
 * as on any release build.
 */
class ViewServer private constructor() {

    private val windows = WeakHashMap<View, String>()

    fun addWindow(activity: Activity) {
        addWindow(activity.window.decorView, activity.title?.toString() ?: activity.javaClass.name)
    }

    fun addWindow(view: View, name: String) {
        synchronized(windows) { windows[view] = name }
    }

    fun removeWindow(activity: Activity) {
        synchronized(windows) { windows.remove(activity.window.decorView) }
    }

    companion object {
        private var server: ViewServer? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): ViewServer = server ?: ViewServer().also { server = it }
    }
}

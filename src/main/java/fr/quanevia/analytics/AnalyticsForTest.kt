/*
 * A debug aid: when activate is true, showToast serializes an event name and its params to JSON
 * and opens AnalyticsTestActivity to display the result.
 */
package fr.quanevia.analytics

import android.app.Application
import android.content.Context
import app.extensions.launchRemoteCall
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AnalyticsForTest {

    /**
     * Off by default; while it is false, showToast returns at once.
     */
    var activate: Boolean = false

    fun showToast(name: String, params: HashMap<String, Any>) {
        if (!activate) return

        launchRemoteCall(Dispatchers.Main) {
            // Waits 500 ms before building and showing the text.
            Thread.sleep(500)

            val context: Context = ApplicationGetter().value
            val eventJson: JSONObject = JSONObject().apply {
                put("event", name)

                val paramsJson = JSONObject()
                for ((paramName, paramValue) in params) {
                    // Each value is stored via toString, so any type fits; for example, 3 becomes
                    // "3".
                    paramsJson.put(paramName, paramValue.toString())
                }

                put("params", paramsJson)
            }

            val text = eventJson.toString()
            AnalyticsTestActivity.start(context = context, text = text)
        }
    }

    private class ApplicationGetter : KoinComponent {
        val value: Application by inject()
    }

}

/*
 * Home-screen widget provider that records in analytics whether the user has the widget placed,
 * and hands each widget redraw to PregnancyWidget.updateWidget. Other code can force every placed
 * instance to redraw by calling sendUpdateBroadcast, which comes back in through onUpdate.
 */
package fr.quanevia.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.unity3d.services.core.properties.ClientProperties

import fr.quanevia.analytics.Analytics

import pregnancy.widget.PregnancyWidget

class AppPregnancyWidget : AppWidgetProvider() {

    /**
     * Android calls this when the last instance of this widget is removed, so the user property
     * becomes "false".
     */
    override fun onDisabled(context: Context) {
        Analytics.instance().addUserProperty("has_widget", "false")
    }

    /**
     * Android calls this when the first instance is placed.
     */
    override fun onEnabled(context: Context) {
        Analytics.instance().addUserProperty("has_widget", "true")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each placed instance is updated separately; an empty array does nothing.
        for (appWidgetId in appWidgetIds) {
            PregnancyWidget.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        fun sendUpdateBroadcast(application: Application) {
            try {
                val intent = Intent(application, AppPregnancyWidget::class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                // Gathers the IDs of every instance of this provider so that the broadcast
                // refreshes all of them; with none placed the array is empty and onUpdate loops
                // zero times.
                val ids = AppWidgetManager.getInstance(ClientProperties.getApplication())
                        .getAppWidgetIds(ComponentName(application, AppPregnancyWidget::class.java))
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                application.sendBroadcast(intent)
            } catch (ignore: Throwable) {
                // failures to broadcast the update are ignored
            }
        }
    }
}

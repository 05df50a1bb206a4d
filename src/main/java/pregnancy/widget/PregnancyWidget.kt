/*
 * Builds a pregnancy home-screen widget. It finds the first unborn relative in the user session,
 * reads the last-period date from that relative's stages, and turns the time elapsed since then
 * into whole weeks plus leftover days. From these it derives a title, a fruit-name subtitle and a
 * week icon, and writes them into small, medium and large RemoteViews through updateWidgetViews
 * before handing them to AppWidgetManager. UserSession and PregnancyWeekInfoUseCase are fetched
 * from Koin on each call, so Koin must be started before any widget update.
 */
package pregnancy.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import app.extensions.getDrawableId
import app.extensions.getStringByName
import app.resources.MainResourceIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.session.UserSession
import crashreporting.CrashReporter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.Companion.toEntity
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.utils.DateUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar

abstract class PregnancyWidget {
    companion object {
        @JvmStatic
        fun getFruitName(week: Int): String {
            // The anonymous KoinComponent resolves the use case lazily from the global Koin
            // container, once per call.
            val pregnancyWeekInfoUseCase = object : KoinComponent {
                val useCase: PregnancyWeekInfoUseCase by inject()
            }.useCase
            // Indexes the week-info list by week, capped at 40, and returns a resource name rather
            // than text; the caller resolves it with getStringByName.
            return pregnancyWeekInfoUseCase.getPregnancyWeekInfoList()[week.coerceAtMost(40)].fruitNameResIdName
        }

        @JvmStatic
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val session = object : KoinComponent {
                val session: UserSession by inject()
            }.session
            // Null when the session has no relatives or none of them is unborn; a null relative
            // later blanks every layout.
            val relative = session.relatives?.relatives?.firstOrNull { it.isUnborn() }
            val pregnancyStart = relative?.stages?.toEntity()
                ?.let { entities ->
                    val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.LAST_PERIOD_DATE
                    val value = entities.firstOrNull {
                        it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
                    }?.value
                    // A missing date is passed to CrashReporter instead of being thrown, so the
                    // widget still renders without a start date.
                    if (value == null) {
                        CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
                    }
                    value as String?
                }
                ?.let { firstDayOfLmp ->
                    Calendar.getInstance().apply {
                        time = DateUtils.parseDate(firstDayOfLmp)
                    }
                }

            // Without a start date both operands are the current time, so timeDiff is 0. For
            // example, 17 elapsed days give weeksDiff 17 / 7 = 2 and daysDiff 17 % 7 = 3; integer
            // division drops partial days.
            val timeDiff = System.currentTimeMillis() - (pregnancyStart?.timeInMillis
                    ?: System.currentTimeMillis())
            val weeksDiff = (timeDiff / 1000 / 60 / 60 / 24 / 7).toInt()
            val daysDiff = ((timeDiff / 1000 / 60 / 60 / 24) % 7).toInt()

            val timeSinceStart =
                if (weeksDiff == 0) "" else context.getString(
                    ResourceIds.pregnancyWeeksFormat,
                    weeksDiff.toString()
                )
            // The days part is dropped only on exact weeks: 14 days shows weeks alone, 5 days
            // shows days alone, and 0 days still formats a days string with 0.
            val timeLeft =
                if (daysDiff == 0 && weeksDiff != 0) "" else context.getString(
                    ResourceIds.pregnancyDaysFormat,
                    daysDiff.toString()
                )
            // The comma appears only when both parts exist, e.g. the weeks format with 2 followed
            // by the days format with 3.
            val separator = if (timeLeft.isNotEmpty() && timeSinceStart.isNotEmpty()) ", " else ""
            val titleText =
                if (relative == null) null else timeSinceStart + separator + timeLeft

            val smallViews =
                RemoteViews(context.packageName, MainResourceIds.widgetSmallLayout)
            val mediumViews =
                RemoteViews(context.packageName, MainResourceIds.widgetMediumLayout)
            val largeViews =
                RemoteViews(context.packageName, MainResourceIds.widgetLargeLayout)

            val fruitName =
                if (relative == null) null else context.resources.getStringByName(context.packageName, getFruitName(weeksDiff))
            // The drawable is looked up by a name built from the week count, e.g.
            // ic_pregnancy_week_2 for two weeks.
            val icon =
                if (relative == null) null else context.resources.getDrawableId(context.packageName, "ic_pregnancy_week_$weeksDiff")

            // The small layout never receives a subtitle.
            updateWidgetViews(
                context = context,
                views = smallViews,
                title = titleText,
                icon = icon,
                subtitle = null
            )

            updateWidgetViews(
                context = context,
                views = mediumViews,
                title = titleText,
                icon = icon,
                subtitle = fruitName
            )

            updateWidgetViews(
                context = context,
                views = largeViews,
                title = titleText,
                icon = icon,
                subtitle = fruitName
            )

            // Set up size-dependent views
            val viewMapping = mapOf(
                SizeF(180f, 110f) to smallViews,
                SizeF(270f, 110f) to mediumViews,
                SizeF(270f, 280f) to largeViews
            )

            // From API 31, RemoteViews built from a size map lets the launcher pick the layout
            // that fits the widget's dp size; older versions get only the small layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                appWidgetManager.updateAppWidget(appWidgetId, RemoteViews(viewMapping))
            } else {
                // Fallback for older Android versions
                appWidgetManager.updateAppWidget(appWidgetId, smallViews)
            }
        }

        @JvmStatic
        fun updateWidgetViews(
            context: Context,
            views: RemoteViews,
            title: String?,
            icon: Int?,
            subtitle: String?
        ) {
            // All three values are null only when updateWidget found no unborn relative, since the
            // title and icon are otherwise set.
            if (icon == null && title == null && subtitle == null) {
                // Show only the empty view
                views.run {
                    setViewVisibility(ViewIds.emptyView, View.VISIBLE)
                    setViewVisibility(ViewIds.titleView, View.GONE)
                    setViewVisibility(ViewIds.subtitleView, View.GONE)
                    setViewVisibility(ViewIds.infoContainer, View.GONE)
                    setViewVisibility(ViewIds.iconView, View.GONE)
                }
            } else {
                // Show the content views and hide the empty view
                views.run {
                    setViewVisibility(ViewIds.emptyView, View.GONE)
                    setViewVisibility(ViewIds.titleView, View.VISIBLE)
                    setViewVisibility(ViewIds.subtitleView, View.VISIBLE)
                    setViewVisibility(ViewIds.infoContainer, View.VISIBLE)
                    setViewVisibility(ViewIds.iconView, View.VISIBLE)

                    setTextViewText(ViewIds.titleView, title)
                    // A null icon or subtitle skips its setter, so that view is made visible but
                    // keeps its layout's default content.
                    icon?.let { setImageViewResource(ViewIds.iconView, it) }
                    subtitle?.let { setTextViewText(ViewIds.subtitleView, it) }
                }
            }

            // Make the entire widget clickable
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("exampleapp://baby_3d?from=widget")
            }
            // Request code 0 with the same intent yields the same PendingIntent on every call;
            // FLAG_IMMUTABLE stops the launcher from altering it.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // The click handler is set in both branches, so even the empty widget opens the view
            // intent.
            views.setOnClickPendingIntent(ViewIds.widgetRoot, pendingIntent)
        }
    }
}

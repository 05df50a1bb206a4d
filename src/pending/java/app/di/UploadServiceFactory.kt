/*
 * Supplies ImageLoader as a CalendarRepository built over the CalendarApi resolved from p1. The
 * result depends only on that one lookup.
 */
package app.di

import app.calendar.api.CalendarApi
import calendar.data.CalendarRepository
import image.ImageLoader
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadServiceFactory : (Scope, ParametersHolder) -> ImageLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): ImageLoader {
        return CalendarRepository(p1.get<CalendarApi>(Reflection.getOrCreateKotlinClass(CalendarApi::class.java), null, null))
    }
}

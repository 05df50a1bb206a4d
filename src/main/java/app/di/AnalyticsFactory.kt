package app.di

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.channels.ChannelAdjust
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.analytics.channels.ChannelFacebook
import fr.quanevia.analytics.channels.ChannelFirebase
import fr.quanevia.analytics.channels.ChannelMoEngage
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the one [Analytics], which every tracker resolves through AnalyticsInjector, and its five
 * channels. Their other dependencies come from the scope.
 */
object AnalyticsFactory : (Scope, ParametersHolder) -> Analytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Analytics {
        val app = scope.androidApplication()
        return Analytics(
            ChannelFacebook(app),
            ChannelAdjust(app, scope.get(), scope.get()),
            ChannelAmplitude(app),
            ChannelFirebase(app, scope.get(), scope.get()),
            ChannelMoEngage(app, scope.get(), scope.get(), scope.get()),
            scope.get(),
        )
    }
}

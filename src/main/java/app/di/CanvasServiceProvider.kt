package app.di

import canvas.service.CanvasService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** CanvasService on the app's Retrofit, which `CanvasServiceDefinition` wraps. */
val CanvasServiceProvider: Function2<Scope, ParametersHolder, CanvasService> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(CanvasService::class.java))
}

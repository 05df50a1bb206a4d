/*
 * Builds a DeviceApi from the scope's Retrofit, so its calls use that Retrofit's converters and
 * HTTP client.
 */
package app.di

import api2.DeviceApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [DeviceApi] from the shared Retrofit instance.
 */
object DeviceApiProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> DeviceApi {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): DeviceApi {
        // Looked up on every invocation.
        val retrofit: Retrofit = scope.get()
        return retrofit.create(DeviceApi::class.java)
    }
}

/*
 * Supplies DeviceRepository as a DeviceInfoRepositoryImpl given the Android Application and a
 * DeviceApi. The Application comes from Koin's Android context, so this definition fails if Koin
 * was started without one.
 */
package app.di

import api2.DeviceApi
import app.debug.DeviceRepository
import fr.quanevia.common.data.repository.DeviceInfoRepositoryImpl
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserRepositoryFactory : (Scope, ParametersHolder) -> DeviceRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceRepository {
        return DeviceInfoRepositoryImpl(scope.androidApplication(), scope.get<DeviceApi>(Reflection.getOrCreateKotlinClass(DeviceApi::class.java), null, null))
    }
}

package app.di

import api2.DeviceApi
import app.debug.DeviceRepository
import fr.quanevia.common.data.repository.DeviceInfoRepositoryImpl
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs Koin's Android context as well as DeviceApi. Without that context, androidApplication()
 * throws before DeviceApi is resolved.
 */
internal object UserRepositoryFactory : (Scope, ParametersHolder) -> DeviceRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeviceRepository {
        return DeviceInfoRepositoryImpl(p1.androidApplication(), p1.get<DeviceApi>(Reflection.getOrCreateKotlinClass(DeviceApi::class.java), null, null))
    }
}

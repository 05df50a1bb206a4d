/*
 * Supplies ItemSource as a PregnancyWeekInfoRepositoryImpl that needs no dependencies.
 */
package app.di

import app.debug.ItemSource
import fr.quanevia.common.data.repository.PregnancyWeekInfoRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

internal object PregnancyWeekInfoDefinition :
    Lambda<ItemSource>(2),
    (KoinScope, ParametersHolder) -> ItemSource {
    /**
     * Neither the scope nor the parameters are read; each call just constructs a new instance.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): ItemSource =
        PregnancyWeekInfoRepositoryImpl()
}

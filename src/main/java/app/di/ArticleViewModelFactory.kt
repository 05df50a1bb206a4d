/*
 * Builds a BrandViewModel for Koin by combining three collaborators resolved from the scope with a
 * brand id that the caller must pass in as a String parameter.
 */
package app.di

import account.FeedUseCase
import account.FollowDataSource
import app.brand.BrandViewModel
import app.userdata.UserRepository
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName

/**
 * Stateless definition object of shape (Scope, ParametersHolder) -> BrandViewModel.
 */
internal object ArticleViewModelFactory : Lambda<BrandViewModel>(2), Function2<Scope, ParametersHolder, BrandViewModel> {
    /**
     * Only the brand id comes from parameters: getOrNull takes the first supplied String. If no
     * String was passed, a DefinitionParameterException stops creation with a message naming the
     * String type. Arguments run in order, so FollowDataSource and FeedUseCase are looked up
     * before this check and UserRepository after it.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BrandViewModel =
        BrandViewModel(
            followUseCase = scope.get(
                FollowDataSource::class, null, null
            ),
            profileUseCase = scope.get(
                FeedUseCase::class, null, null
            ),
            brandId = parameters.getOrNull<String>(String::class)
                ?: throw MissingDependencyException(
                    "No value found for type '" + String::class.getFullName() + "'"
                ),
            userRepository = scope.get(
                UserRepository::class, null, null
            )
        )
}

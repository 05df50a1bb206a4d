package app.di

import account.FeedUseCase
import account.FollowDataSource
import app.brand.BrandViewModel
import app.userdata.UserRepository
import errors.MissingDependencyException
import injection.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import reflection.TypeNameResolver

/**
 * Unlike the other factories, this one reads parameters: the caller must supply brandId as a
 * String.
 */
private object ArticleViewModelFactory : Lambda<BrandViewModel>(2), Function2<Scope, ParametersHolder, BrandViewModel> {
    /**
     * Arguments run in order, so FollowDataSource and FeedUseCase are resolved before a missing
     * brandId throws MissingDependencyException. In that case UserRepository is never looked up.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BrandViewModel =
        BrandViewModel(
            followDataSource = scope.get(
                FollowDataSource::class, null, null
            ),
            feedUseCase = scope.get(
                FeedUseCase::class, null, null
            ),
            brandId = parameters.getOrNull<String>(String::class)
                ?: throw MissingDependencyException(
                    "No value found for type '" + TypeNameResolver.getFullName(String::class) + "'"
                ),
            userRepository = scope.get(
                UserRepository::class, null, null
            )
        )
}

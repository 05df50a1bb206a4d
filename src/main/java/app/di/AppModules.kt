/*
 * Builds the application's single Koin module and hands it out as a one-element list. Each line
 * pairs a definition kind with a function of the scope and the parameters. The three private
 * helpers adapt such a function to Koin's single, factory and viewModel DSL, passing the resolving
 * scope as its first argument. Nothing is constructed while the module is built: Koin runs a
 * stored function only when its type is requested, so the order of the lines does not decide
 * construction order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The Koin module list that QuaneviaApplication starts with. It assembles the definition factories
 * of `app/di`, `app/di2` and `di`: each is a `(Scope, ParametersHolder) -> T` that builds one class
 * from the scope, and is registered under its declared result type T.
 *
 * - a factory that builds a ViewModel is registered with `viewModel`, so `by viewModel()` finds it;
 * - a factory that reads its parameters is registered with `factory` (each lookup passes its own);
 * - every other factory is registered with `single`: repositories, use cases and managers keep their
 *   state for the whole process, as the app's singletons did.
 *
 * A factory whose class is not in the build yet stays in src/pending/java; it gets its line here when
 * it moves in.
 */
object AppModules {

    /**
     * JvmStatic also exposes getModules as a static method on AppModules, so Java callers need no
     * INSTANCE reference; each call returns a new list around the same module object.
     */
    @JvmStatic
    fun getModules(): List<Module> = listOf(appModule)

    /**
     * Built once, when the AppModules object is initialized; the block only records definitions,
     * so a missing dependency shows up later, as a failure at the first lookup that needs it, not
     * here.
     */
    private val appModule: Module = module {
        // DatabaseProvider and the DAO providers under it are singles, so each provider runs at
        // most once and every later lookup of its type gets that same instance.
        singleOf(DatabaseProvider)
        singleOf(RetrofitClientProvider)
        singleOf(OkHttpClientProvider)
        singleOf(BabyNameDaoProvider)
        singleOf(CustomBabyNameDaoProvider)
        singleOf(PregnancyTodoListTaskDaoProvider)
        singleOf(ReminderNotificationDaoProvider)
        singleOf(TalvoLinDaoProvider)
        singleOf(WeightTrackerDaoProvider)
        singleOf(SessionUseCaseFactory)
        singleOf(TelbeDexRepositoryDefinition)
        // Singles and ViewModels are interleaved by feature; the lifetime comes from the helper
        // used on the line, so moving a line never changes it.
        viewModelOf(ContactFactory)
        singleOf(ThemeControllerFactory)
        singleOf(SettingsUseCaseFactory)
        singleOf(SettingsDefinition)
        singleOf(MainNavigationUseCaseFactory)
        singleOf(SaveTabStateFactory)
        singleOf(RootNavigationProviderFactory)
        singleOf(NoDependencyServiceFactory)
        singleOf(ImpressionDatabaseProvider)
        singleOf(ImpressionDaoProvider)
        singleOf(ImpressionDao2Provider)
        singleOf(ImpressionRepositoryProvider)
        singleOf(ValidationImpressionRepositoryProvider)
        singleOf(di.ImpressionUploaderSingleton)
        singleOf(di.ValidationImpressionUploaderSingleton)
        singleOf(LocalDataSourceProvider)
        singleOf(UseCaseProvider)
        singleOf(UserDataRepositoryFactory)
        singleOf(UserSessionDefinition)
        singleOf(BillingClientUseCaseFactory)
        singleOf(PaywallRepositoryFactory)
        // AnalyticsFactory is an object implementing the function type, so it is passed as is;
        // being a single, one Analytics with its channels serves every lookup while Koin runs.
        singleOf(AnalyticsFactory)
        singleOf(PregnancyWeekInfoDefinition)
        singleOf(PregnancyWeekInfoUseCaseFactory)
        singleOf(HomeLayoutApiProvider)
        singleOf(FeedRepositorySourceProvider)
        singleOf(FeedServiceFactory)
        singleOf(ChatRepositorySourceProvider)
        singleOf(ChatStoreFactory)
        singleOf(ChatRepositoryFactory)
        singleOf(ContentServiceProvider)
        // Factories written as X.INSTANCE or X::create pass the same kind of function as a bare
        // object: a field holding it, or a reference to a method with the (Scope,
        // ParametersHolder) signature.
        viewModelOf(ParamsServiceFactory.INSTANCE)
        singleOf(FeedRepositoryFactory)
        viewModelOf(StageViewModelFactory)
        viewModelOf(PhotoViewModelFactory::create)
        viewModelOf(CapViewModelFactory)
        viewModelOf(HomePregnantViewModelFactory)
        singleOf(HomeChildRepositoryProvider)
        singleOf(HomeChildServiceProvider)
        singleOf(di.HomeChildLoaderFactory)
        singleOf(CacheServiceFactory)
        singleOf(TrackingManagerFactory)
        singleOf(ContentListApiServiceProvider)
        singleOf(ChatApiClientProvider)
        singleOf(ChatServiceFactory)
        singleOf(PushTokenFactory)
        singleOf(AnalyticsTrackerProvider)
        singleOf(ContentListMapperFactory)
        singleOf(PlayerCacheManagerFactory)
        // An inline lambda registers under the type it returns; this one ignores both the scope
        // and the parameters, so the manager is built with no dependencies and then shared.
        singleOf { _, _ -> fr.quanevia.audio.presentation.manager.AudioPlayerManager() }
        singleOf(di.ArticleUrlBuilderFactory)
        viewModelOf(DetailUseCaseFactory::create)
        singleOf(EditoLinkProviderDefinition)
        singleOf(di.ZenroLiaUseCaseFactory)
        viewModelOf(ZenroLiaViewModelFactory.INSTANCE)
        singleOf(CanvasServiceProvider)
        singleOf(CanvasServiceDefinition)
        singleOf(di.CanvasUseCaseFactory)
        viewModelOf(CanvasViewModelFactory.INSTANCE)
        singleOf { scope, _ -> app.story.domain.StoryUseCase(scope.get()) }
        viewModelOf(StoryViewModelFactory)
        viewModelOf(TextInputViewModelFactory)
        singleOf(AuthenticationServiceProvider)
        viewModelOf(ChildEditorFactory)
        singleOf(ContextServiceFactory)
        // Inside these lambdas each scope.get() infers its type from the constructor parameter it
        // fills; a parameter type with no definition fails when this single is first resolved.
        singleOf { scope, _ -> ads.usecase.FetchEltaTraUseCase(scope.get()) }
        singleOf { scope, _ -> app.common.EltaTraBuffer(scope.get()) }
        singleOf(DeclarationProviderDefinition)
        singleOf(DeviceApiProvider)
        singleOf(IpServiceProvider)
        singleOf(NewsletterApiProvider)
        singleOf(RepositoryFactory)
        singleOf(MenstruationCycleApiProvider)
        singleOf(SyncManagerFactory)
        singleOf(MenstruationCycleUseCaseFactory)
        viewModelOf(NoteViewModelFactory::create)
        viewModelOf(ReminderViewModelFactory::create)
        viewModelOf(ApplicationViewModelFactory::create)
        // Registered with factory, so each lookup builds a new instance with whatever parameters
        // that lookup passes.
        factoryOf(di.UserTopicRepositoryFactory)
        viewModelOf(GoalViewModelFactory::create)
        // Koin's own single used directly: the block runs with the Scope as receiver, and the
        // definition is keyed by the class it constructs.
        single { app.view.AppUpdateManager() }
        viewModelOf(FeedItemViewModelFactory::create)
        singleOf(AdsSingletonFactory)
        viewModelOf(TrackingViewModelFactory)
        viewModelOf(SignUpViewModelFactory)
        viewModelOf(UseCaseHolderFactory)
        single { app.onboarding.OnboardingDesignProvider() }
        singleOf(FeedApiProvider)
        // Each Retrofit interface is resolved by taking the Retrofit instance from the scope and
        // calling create, which builds an implementation of the annotated interface; as a single,
        // each one is created once.
        single { get<retrofit2.Retrofit>().create(app.api.RelativeApi::class.java) }
        single { get<retrofit2.Retrofit>().create(app.api.ProfilePictureApi::class.java) }
        // These repositories are factories, so every injection gets a new object, built with the
        // values get() resolves for its constructor parameters.
        factory { app.repository.ProfileContentRepository(get(), get()) }
        factory { app.repository.ContentProfileRepository(get(), get()) }
        factory { app.repository.UserRepository(get()) }
        factory { app.repository.RelativesRepository(get()) }
        factory { app.repository.UserRelativeRepository(get(), get()) }
        factory { app.repository.CurrentUserRepository(get(), get()) }
        // The explicit type argument keys this definition by the PictureRepository interface, so
        // lookups of the interface find it; a lookup by the ProfilePictureRepository class would
        // not.
        single<repository.PictureRepository> { app.maternity.ProfilePictureRepository(get(), get(), get()) }
        factoryOf(SyncCoordinatorFactory)
        factoryOf(ConsentRepositoryFactory)
        factory { account.PostsUseCase(get()) }
        factory { club.rendalia.MixedClubLoader(get()) }
        viewModelOf(EmailChangeFactory)
        singleOf(ProfileServiceFactory)
        singleOf(RemoteConfigApiProvider)
        singleOf(RepositoryProvider)
        singleOf(di.OnboardingUseCaseSingleton)
        singleOf(di.RemoteConfigUseCaseSingleton)
        viewModelOf(FeedFactory.INSTANCE)
        singleOf(TelbeDexSessionDaoProvider)
        singleOf(WeightTrackerEntryDaoProvider)
        singleOf(TalvoLinRepositoryDefinition)
        singleOf(RalriMexRepositoryDefinition)
        singleOf(PregnancyTodoListRepositoryDefinition)
        singleOf(di.TalvoLinUseCaseFactory)
        factoryOf(di.RalriMexInteractorFactory)
        viewModelOf(MainPresenterFactory.INSTANCE)
        viewModelOf(AllPresenterFactory.INSTANCE)
        viewModelOf(LikedPresenterFactory.INSTANCE)
        viewModelOf(RandomPresenterFactory.INSTANCE)
        viewModelOf(FilterPresenterFactory.INSTANCE)
        viewModelOf(SurveyPresenterFactory.INSTANCE)
        viewModelOf(BabyNameDetailFactory)
        singleOf(di.TelbeDexUseCaseFactory)
        singleOf(WeightTrackerUseCaseFactory)
        viewModelOf(ProgressViewModelFactory::create)
        viewModelOf(ConversationListFactory)
        viewModelOf(PregnancyBabySizeViewModelFactory)
        singleOf(PregnancyTodoListUseCaseFactory)
        viewModelOf(PregnancyTodoListFactory)
        viewModelOf(ShareViewModelFactory2::create)
        viewModelOf(ReadingViewModelFactory::create)
        viewModelOf(SummaryViewModelFactory::create)
        viewModelOf(ChecklistViewModelFactory::create)
        singleOf(ServiceAdapterDefinition)
        singleOf(CommonRepositoryProvider)
        singleOf(NotificationServiceProvider)
        singleOf(UserRelationApiProvider)
        singleOf(di.UserRelationRepositorySingleton)
        singleOf(di.FollowDataSourceSingleton)
        singleOf(NotificationGatewaySingleton)
        singleOf(ConsentUseCaseFactory)
        viewModelOf(SettingsViewModelFactory2)
        singleOf(ApiWrapperDefinition)
        singleOf(ContentSyncSingleton)
        singleOf(ClubApiServiceProvider)
        singleOf(ApiGatewaySingleton)
        // This ClubRepository and the one from clubs further down are distinct classes in
        // different packages, so each has its own key and neither replaces the other.
        singleOf { scope, _ -> club.rendalia.ClubRepository(scope.get()) }
        singleOf { scope, _ -> club.rendalia.BrowseGroupsUseCase(scope.get()) }
        viewModelOf(FollowViewModelFactory)
        singleOf(di.NotificationRepositoryFactory)
        singleOf(di.NotificationFeedRepositoryFactory)
        viewModelOf(NotificationListViewModelFactory)
        // viewModelOf also accepts an inline lambda; NotificationCountViewModel then gets one
        // instance per owner, built from one scope value.
        viewModelOf { scope, _ -> count.NotificationCountViewModel(scope.get()) }
        viewModelOf(DraftViewModelFactory)
        singleOf(di.TutorialGroupRepositoryFactory)
        singleOf(di.TutorialGroupUseCaseFactory)
        singleOf { scope, _ -> fr.quanevia.common.domain.usecase.PremiumStatusUseCase(scope.get()) }
        singleOf { scope, _ -> club.rendalia.MixedClubLoader(scope.get()) }
        viewModelOf(SixDependencyFactory)
        viewModelOf(InviteViewModelFactory)
        singleOf { scope, _ -> club.rendalia.ClubSaver(scope.get()) }
        viewModelOf(CreatePresenterFactory.INSTANCE)
        viewModelOf(RewardedDescriptionViewModelFactory)
        singleOf(di.ChatFlowProviderSingleton)
        viewModelOf(ChatViewModelFactory)
        singleOf { scope, _ -> app.conversation.ConversationInteractor(scope.get(), scope.get()) }
        viewModelOf(ConversationViewModelFactory)
        viewModelOf(SettingsViewModelFactory)
        singleOf(UserApiProvider)
        singleOf(UserRepositoryFactory)
        singleOf(CommonRepositoryDefinition)
        singleOf(AuthApiProvider)
        singleOf(CompositeServiceFactory)
        singleOf(InterstitialAdLoaderFactory)
        singleOf(NativeAdLoaderFactory)
        singleOf(FetchInterstitialAdsUseCaseFactory)
        singleOf(InterstitialAdManagerFactory)
        singleOf(SentenceUseCaseFactory)
        viewModelOf(InterstitialFactory.INSTANCE)
        singleOf(RewardedManagerFactory)
        singleOf(AdsCoordinatorFactory)
        viewModelOf(SplashViewModelFactory)
        singleOf(di.FileUseCaseSingleton)
        singleOf(CymeDorRepositoryDefinition)
        singleOf { scope, _ -> app.cymedor.CymeDorManager(scope.get(), scope.get(), scope.get()) }
        viewModelOf(CymedorFactory)
        viewModelOf(CymeDorViewModelFactory)
        viewModelOf(ItemViewModelFactory::create)
        viewModelOf(AstrologyViewModelFactory)
        viewModelOf(CountdownViewModelFactory)
        viewModelOf(EvolutionViewModelFactory)
        viewModelOf(EyeColorViewModelFactory::create)
        viewModelOf(SizeViewModelFactory)
        viewModelOf(TimelineViewModelFactory)
        viewModelOf(CompareViewModelFactory::create)
        viewModelOf(DetailsViewModelFactory.INSTANCE)
        viewModelOf(ServiceParamsFactory)
        viewModelOf(PostViewModelFactory2)
        viewModelOf(ParamsUseCaseFactory)
        viewModelOf(ParamsAndUseCasesFactory)
        viewModelOf(ParamsSupplierFactory)
        factoryOf(AuthTokenStoreFactory)
        factoryOf(SessionStoreFactory)
        singleOf(BehaviourRepositoryDefinition)
        // These use case lambdas ignore their parameters; factory here only means that each lookup
        // builds a fresh use case object.
        factoryOf { scope, _ -> post.usecases.CreatePostUseCase(scope.get()) }
        factoryOf { scope, _ -> post.usecases.GetPostUseCase(scope.get()) }
        factoryOf { scope, _ -> post.usecases.CommentsUseCase(scope.get()) }
        // Keyed by the DeletePostRepository interface; the implementation takes no dependencies,
        // and one instance serves every lookup.
        singleOf<post.repositories.DeletePostRepository> { _, _ -> repository.DeletePostRepositoryImpl() }
        factoryOf { scope, _ -> post.usecases.DeletePostUseCase(scope.get()) }
        singleOf(DeviceModelFactory)
        viewModelOf(ApplicationServiceFactory.INSTANCE)
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(post.repositories.SurveyService::class.java) }
        singleOf<post.repositories.SurveyRepository> { scope, _ -> repository.SurveyRepositoryImpl(scope.get()) }
        factoryOf { scope, _ -> post.usecases.SurveyUseCase(scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(api.ReportService::class.java) }
        singleOf<reporting.ReportRepository> { scope, _ -> app.reporting.ContentReporter(scope.get()) }
        factoryOf { scope, _ -> app.modelreport.ReportModelUseCase(scope.get()) }
        singleOf { scope, _ -> usecase.CalendarUseCase(scope.get()) }
        viewModelOf(CalendarViewModelFactory::create)
        singleOf(ReminderNotificationRepositoryDefinition)
        singleOf(di.ReminderSchedulerFactory)
        viewModelOf(SessionViewModelFactory::create)
        viewModelOf(ApiWrapperFactory.INSTANCE)
        viewModelOf(UseCaseViewModelFactory)
        viewModelOf(LeaderboardViewModelFactory)
        viewModelOf(ProviderWrapperFactory.INSTANCE)
        viewModelOf(TalvoLinFactory)
        viewModelOf(PostViewModelFactory)
        viewModelOf(NotificationSettingsFactory)
        singleOf(ImageLoaderFactory)
        singleOf(AccountServiceFactory)
        singleOf { scope, _ -> app.maternity2.ClubResourceFlow(scope.get()) }
        viewModelOf(GroupViewModelFactory)
        // params.get() takes a value the caller supplies when it requests this ViewModel, typed by
        // the constructor's first parameter; a request with no parameters fails before the
        // ViewModel exists, while the other four arguments come from the scope.
        viewModelOf { scope, params -> viewmodel.FeedTopicViewModel(params.get(), scope.get(), scope.get(), scope.get(), scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(tagfeed.TagFeedService::class.java) }
        // Because a ViewModel is kept by its owner, the supplied value is read only on that
        // owner's first request; later requests from the same owner get the existing instance,
        // whatever they pass.
        viewModelOf { scope, params -> tagfeed.FeedTagViewModel(params.get(), scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(bookmarks.BookmarksService::class.java) }
        // Registered under FeedViewModel, not under its own class: a request for FeedViewModel
        // receives a BookmarkedPostsViewModel.
        viewModelOf<viewmodel.FeedViewModel> { scope, _ -> bookmarks.BookmarkedPostsViewModel(scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(fr.quanevia.article.data.ArticleCollectionService::class.java) }
        viewModelOf { scope, params -> fr.quanevia.article.presentation.viewmodel.ArticleCollectionViewModel(params.get(), scope.get(), scope.get(), scope.get()) }
        singleOf { _, _ -> tracking.Tracker() }
        singleOf { _, _ -> tracking.AlgoVersionTracker() }
        singleOf { scope, _ -> config.FeatureToggles(scope.get()) }
        singleOf { scope, _ -> app.ads.RewardedAdsNavigator(scope.get(), scope.get(), scope.get()) }
        // DeeplinkNavigator is not built anew: it resolves the RewardedAdsNavigator single, so
        // both types return one shared object, and state set through either one is seen through
        // the other.
        singleOf<navigation.DeeplinkNavigator> { scope, _ -> scope.get<app.ads.RewardedAdsNavigator>() }
        viewModelOf(ChooseAvatarViewModelFactory)
        viewModelOf(ProfileSettingsFactory)
        viewModelOf(MessageComposerFactory)
        viewModelOf(NordeLioSearchViewModelFactory)
        viewModelOf { scope, _ -> relativeform.StageSection(scope.get()) }
        viewModelOf(FollowFactory)
        viewModelOf(BookmarkRepositoryFactory)
        viewModelOf(CommentViewModelFactory)
        viewModelOf(ArticleViewModelFactory)
        viewModelOf(MessageWrapperFactory.INSTANCE)
        viewModelOf(EditProfileViewModelFactory.INSTANCE)
        singleOf(SearchServiceProvider)
        // Topics and clubs follow the same pattern: a Retrofit service single, then a repository
        // single built from scope.get().
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(topics.TopicsService::class.java) }
        singleOf { scope, _ -> topics.TopicsRepository(scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(clubs.ClubsService::class.java) }
        singleOf { scope, _ -> clubs.ClubRepository(scope.get()) }
        singleOf { scope, _ -> search.SearchRepository(scope.get(), scope.get()) }
        singleOf { scope, _ -> repository.ContentRepository(scope.get(), scope.get()) }
        // SearchDataSource takes four values from the scope, each typed by its constructor
        // parameter; all four need definitions in the running Koin application.
        singleOf { scope, _ -> discover.SearchDataSource(scope.get(), scope.get(), scope.get(), scope.get()) }
        singleOf { scope, _ -> discover.InsightsUseCase(scope.get(), scope.get()) }
        singleOf { scope, _ -> discover.UserSearchUseCase(scope.get()) }
        singleOf(AuthTokenUseCaseFactory)
        singleOf(ProfileRepositoryFactory)
        viewModelOf(ProfileViewModelFactory)
        viewModelOf(SentenceRepositoryFactory)
        viewModelOf(NotificationViewModelFactory2)
        viewModelOf(SearchViewModelFactory)
        viewModelOf(SearchClubsViewModelFactory)
        viewModelOf(NotificationViewModelFactory)
        viewModelOf(DetailViewModelFactory)
        viewModelOf(PairServiceFactory.INSTANCE)
        viewModelOf(ClubMembersViewModelFactory)
        singleOf(UserRepository2Definition)
        singleOf(MessagingServiceFactory)
        singleOf(ConsentModelFactory)
        // Koin's single without the helper: the same lifetime as singleOf, with its arguments
        // filled by get() on the scope receiver.
        single { account.AccountRepository(get(), get()) }
        viewModelOf { scope, _ -> t20.ToolsViewModel(scope.get(), scope.get()) }
        viewModelOf { scope, _ -> categoryviewmodel.CategoryClubViewModel(scope.get(), scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(fr.quanevia.genderchecker.data.service.GenderVerificationService::class.java) }
        viewModelOf { scope, _ -> dp.GenderVerificationViewModel(scope.get()) }
        viewModelOf { scope, _ -> fr.quanevia.gameplay.cymedor.CymeDorGameplayViewModel(scope.get(), scope.get()) }
        viewModelOf { scope, _ -> gameplay.OnboardingViewModel(scope.get(), scope.get()) }
        viewModelOf { scope, _ -> viewmodels.AdsViewModel(scope.get(), scope.get()) }
        viewModelOf { scope, _ -> viewmodel.GameplayBabySizeViewModel(scope.get(), scope.get(), scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(calendarapi.CalendarApiService::class.java) }
        singleOf(CalendarRepositoryDefinition)
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(app.calendar.api.CalendarApi::class.java) }
        // Bound to the CalendarDataSource interface; the class named CalendarRepository is
        // registered only under that interface key.
        singleOf<domain.CalendarDataSource> { scope, _ -> calendar.data.CalendarRepository(scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(app.api.MaternityFeedService::class.java) }
        factoryOf(di.MaternityRepositoryFactory)
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(declarations.api.DeclarationsApiService::class.java) }
        singleOf { _, _ -> login.FacebookSignIn() }
        singleOf { scope, _ -> login.GoogleSignInHelper(scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(fr.quanevia.chat.data.service.ChatService::class.java) }
        // One Gson instance is shared by every class that asks for Gson.
        singleOf { _, _ -> com.google.gson.Gson() }
        singleOf(ChatSocketProvider)
        singleOf(ChatApiProvider)
        viewModelOf(AnalyticsViewModelFactory)
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(api.ConversationService::class.java) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(api.BanUserService::class.java) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(api.DmSpamReportService::class.java) }
        // The implementation and the interface share the simple name ConversationRepository but
        // come from different packages; the key is the interface from conversations.
        singleOf<conversations.ConversationRepository> { scope, _ -> messaging.conversation.ConversationRepository(scope.get(), scope.get(), scope.get(), scope.get(), scope.get()) }
        singleOf { scope, _ -> scope.get<retrofit2.Retrofit>().create(homefeed.HomeFeedService::class.java) }
        viewModelOf { scope, _ -> homefeed.HomeFeedViewModel(scope.get(), scope.get()) }
        viewModelOf { scope, _ -> app.topics.TopicSearchViewModel(scope.get(), scope.get(), scope.get(), scope.get()) }
        viewModelOf { scope, _ -> app.topics.UserTopicsViewModel(scope.get(), scope.get(), scope.get()) }
        viewModelOf(ThreeDependencyFactory)
        singleOf(TimelapseRepositoryDefinition)
        // Timelapse: the repository is one shared instance, the interactor is rebuilt at each
        // lookup, and each screen's ViewModel is kept by its owner.
        factoryOf(di.TimelapseInteractorFactory)
        viewModelOf(TimelapseViewModelFactory)
        viewModelOf(TimelapseGalleryViewModelFactory)
        viewModelOf(TimelapseOnboardingViewModelFactory)
        viewModelOf(TimelapseEditorViewModelFactory)
        viewModelOf(TimelapseEditNameViewModelFactory)
    }

    // Registration helpers: the factories are plain functions of the scope and the parameters.

    private inline fun <reified T : Any> Module.singleOf(noinline factory: (Scope, ParametersHolder) -> T) {
        // Inside single's block the receiver is the resolving Scope, so this becomes the scope
        // argument and params are the current lookup's parameters; the reified T becomes the
        // definition's key, and Koin runs the block once and caches the result.
        single<T> { params -> factory(this, params) }
    }

    private inline fun <reified T : Any> Module.factoryOf(noinline factory: (Scope, ParametersHolder) -> T) {
        // Same adaptation for factory: the function runs on every lookup, each time with that
        // lookup's parameters, and its result is never cached.
        factory<T> { params -> factory(this, params) }
    }

    private inline fun <reified T : ViewModel> Module.viewModelOf(noinline factory: (Scope, ParametersHolder) -> T) {
        // viewModel definitions are kept per ViewModelStoreOwner: the function runs when an owner
        // first asks, and that owner gets the same instance until its store is cleared.
        viewModel<T> { params -> factory(this, params) }
    }
}

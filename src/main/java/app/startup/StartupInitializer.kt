/*
 * Builds the app's startup sequence as three cold flows combined into one result. runStartupTasks
 * fetches the IP and remote config, then runs billing sync in parallel with, for a signed-in user,
 * user sync, worker scheduling and ad loading, and finally emits the sign-in state.
 * syncPersistentUser emits how many user ids the device's persistent user holds. initFlow waits
 * for three IO prefetches whose failures are only recorded, and the combined flow emits once every
 * source has emitted.
 */
package app.startup

import android.app.Activity
import api2.DeviceApi
import app.debug.RemoteConfigRepository
import app.ralrimex.RalriMexRepository
import app.extensions.asyncRemoteCall
import app.extensions.mapErrorsToResource
import ip.IpRepository
import app.pregnancy.TalvoLinRepository
import app.pregnancy.todo.PregnancyTodoListRepository
import app.repository.UserRepository2
import crashreporting.CrashReporter
import fr.quanevia.ads.presentation.interstitial.InterstitialAdManager
import fr.quanevia.ads.presentation.rewarded.RewardedManager
import fr.quanevia.analytics.Analytics
import fr.quanevia.common.model.Resource
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppForegroundWorker
import fr.quanevia.jobs.OnAppOpenJob
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.exceptions.BlackListedException
import paywall2.BillingClientUseCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking

class StartupInitializer(
  private val remoteConfigRepository: RemoteConfigRepository,
  private val userRepository: UserRepository2,
  private val deviceRepository: DeviceApi,
  private val analytics: Analytics,
  private val ralriMexRepository: RalriMexRepository,
  private val talvoLinRepository: TalvoLinRepository,
  private val pregnancyTodoListRepository: PregnancyTodoListRepository,
  private val billingClientUseCase: BillingClientUseCase,

  private val interstitialManager: InterstitialAdManager,
  private val rewardedManager: RewardedManager,
  private val ipRepository: IpRepository
) {

  /**
   * hasAccount is true only when the persistent user holds at least one user id.
   */
  data class InitData(val isSignIn: Boolean, val hasAccount: Boolean)

  fun initialize(activity: Activity): Flow<Resource<InitData>> {
    /**
     * The sources below are cold flows, so none of their work starts until the returned flow is
     * collected.
     */
    analytics.refreshStatus()

    val startupFlow = runStartupTasks(activity)
    val deviceFlow = syncPersistentUser(activity)
    val initFlow = initFlow()

    /**
     * combine waits for each source's first value, and each source emits once, so the result emits
     * once. Example: signed in with 2 ids gives InitData(true, true); signed out gives 0 ids and
     * hasAccount false.
     */
    return combine(startupFlow, deviceFlow, initFlow) { isSignIn, userIds, _ ->
      analytics.initUserProperties()
      Resource.success(InitData(isSignIn, userIds > 0))
    }.mapErrorsToResource { it as? BlackListedException }
  }

  private fun runStartupTasks(activity: Activity): Flow<Boolean> = flow {
    coroutineScope {
      // Read once at the start, so the emitted value reflects login state at that moment.
      val isSignIn = CurrentUser.isLoggedIn()
      val tasks = mutableListOf<Deferred<*>>()

      // Fetch IP and Feature flags
      ipRepository.fetchIp()
      // These two fetches finish one after the other before any async task is started.
      remoteConfigRepository.fetchConfig()

      // Init billing
      tasks.add(async { billingClientUseCase.syncBilling() })

      if (isSignIn) {
        // The older screens' app-open syncs (their user row, sticker packs, emojis), as the older splash queued them
        JobMgr.getMgr().addJobInBackground(OnAppOpenJob())
        // Sync User info
        userRepository.refreshFirebaseToken()
        tasks.add(async { userRepository.syncCurrentUser() })

        // Start OnAppForegroundWorker
        tasks.add(async {
          // Login is checked again here, when this child coroutine runs.
          if (CurrentUser.isLoggedIn()) OnAppForegroundWorker.enqueue(activity)
        })

        // Load Ads in background
        tasks.add(async {
          // runBlocking holds the thread running this child until loadAd returns.
          runBlocking(Dispatchers.Default) {
            interstitialManager.loadAd(activity)
          }
        })

        tasks.add(async {
          asyncRemoteCall(Dispatchers.Default) { rewardedManager.ensureLoaded(activity) }
        })
      }

      // If any task fails, awaitAll rethrows and the scope cancels the others, so isSignIn is
      // never emitted and the error reaches the combined flow.
      tasks.awaitAll()
      emit(isSignIn)
    }
  }

  private fun syncPersistentUser(activity: Activity): Flow<Int> = flow {
    // A signed-out user emits 0 with no device lookup.
    if (!CurrentUser.isLoggedIn()) {
      emit(0)
      return@flow
    }

    val deviceId = AppInfo.getPersistentDeviceId(activity)
    val resource = deviceRepository.fetchPersistentUser(deviceId)
    val user = resource.persistentUser
    val userIds = user?.userIds

    analytics.setPersistentUserId(
      user?.uuid,
      userIds,
    )

    // A missing user or a null id list both count as 0 ids.
    emit(userIds?.size ?: 0)
  }

  /**
   * The three prefetches run concurrently on IO, and this emits success once all have emitted.
   */
  private fun initFlow(): Flow<Resource<Unit>> = combine(
    prefetchRalriMex(),
    prefetchTalvoLin(),
    prefetchTodoList()
  ) { _, _, _ -> Resource.success(Unit) }

  /**
   * Loading is skipped when data is already ready; on an exception it is recorded and success is
   * still emitted, so startup never waits on or fails from this data.
   */
  private fun prefetchRalriMex(): Flow<Resource<Unit>> = flow<Resource<Unit>> {
    try {
      if (!ralriMexRepository.isDataReady()) {
        ralriMexRepository.loadRalriMex()
      }
    } catch (e: Exception) {
      CrashReporter.recordException(e)
    }
    emit(Resource.success(Unit))
  }
    .flowOn(Dispatchers.IO)

  private fun prefetchTalvoLin(): Flow<Resource<Unit>> = flow<Resource<Unit>> {
    try {
      // Same pattern as prefetchRalriMex, using the food cache check.
      if (!talvoLinRepository.isCacheReady()) {
        talvoLinRepository.loadFoods()
      }
    } catch (e: Exception) {
      CrashReporter.recordException(e)
    }
    emit(Resource.success(Unit))
  }
    .flowOn(Dispatchers.IO)

  private fun prefetchTodoList(): Flow<Resource<Unit>> = flow<Resource<Unit>> {
    try {
      if (!pregnancyTodoListRepository.isTodoListLoaded()) {
        pregnancyTodoListRepository.seedTasks()
      }
    } catch (e: Exception) {
      CrashReporter.recordException(e)
    }
    emit(Resource.success(Unit))
  }
    .flowOn(Dispatchers.IO)
}

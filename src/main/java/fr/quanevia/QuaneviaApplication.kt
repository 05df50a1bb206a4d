/*
 * Starts process-wide services when the app is created and reacts to the whole process entering
 * and leaving the foreground. onCreate runs a fixed sequence: preferences and the job queue first,
 * then Facebook and Koin, then analytics, Firebase and Branch, lifecycle observers, MoEngage, a
 * Compose tab-width tweak, the reminder channel, Amazon ads and the theme, and it ends with a
 * new-session mark. The nested locators fetch objects from Koin, so every step that uses them must
 * run after startKoin. As a process lifecycle observer, the class flips inForeground and, on each
 * start, shows an interstitial, logs opening impressions and enqueues a foreground job.
 */
package fr.quanevia

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.consent.ConsentChecker
import app.debug.ConfigRepository
import app.di.AppModules
import app.resources.AppLifecycleObserver
import app.resources.R
import app.settings2.ThemeController
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.moengage.core.MoEngage
import fr.quanevia.ads.presentation.interstitial.InterstitialAdManager
import fr.quanevia.analytics.Analytics
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.jobs.OnAppForegroundWorker
import fr.quanevia.push.PushMgr
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.LaunchType
import kotlinx.coroutines.runBlocking
import reminder.ReminderNotifier
import tracking.ImpressionTracker
import tracking.ImpressionTracker2
import org.koin.core.component.KoinComponent
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.mp.KoinPlatformTools
import com.google.firebase.FirebaseApp
import io.branch.referral.Branch
import com.facebook.FacebookSdk
import com.moengage.core.DataCenter
import com.moengage.core.MoECoreHelper
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.AppStatus

class QuaneviaApplication : Application(), DefaultLifecycleObserver {

    /**
     * Assigned in registerLifecycleObservers; because it is lateinit, reading it before that call
     * throws.
     */
    private lateinit var activityLifecycleCallbacks: AppLifecycleObserver

    /** The aggregates of the pushes shown, kept while the app lives; opening one removes it (RootActivity). */
    val pushMgr = PushMgr()
    /**
     * True between the process lifecycle's onStart and onStop, and false before the first start.
     */
    private var inForeground: Boolean = false

    fun isInForeground(): Boolean = inForeground

    companion object {
        /**
         * Set near the start of onCreate; calling getInstance before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var singleton: QuaneviaApplication

        @JvmStatic
        fun getInstance(): QuaneviaApplication {
            return singleton
        }

    }

    override fun onCreate() {
        super<Application>.onCreate()
        this.codeCacheDir.setReadOnly()
        singleton = this
        // Preferences are set up before everything else, since initMoEngage reads
        // installationStatus and the last step of onCreate calls onNewSession.
        AppPreferences.init(this)
        // The legacy job queue (JobMgr.getMgr) is built on first use from this context.
        fr.quanevia.jobs.JobMgr.init(this)
        // On a device the SDK's own FacebookInitProvider starts it before onCreate (Analytics' Facebook channel needs it).
        if (!FacebookSdk.isInitialized()) @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        // Koin must be started before any locator below is used; initMoEngage, initCoreService and
        // onStart all resolve objects through it.
        startKoin {
            // Reference Android context
            androidContext(this@QuaneviaApplication.applicationContext)
            // Load modules
            modules(AppModules.getModules())
        }
        Analytics.instance().refreshStatus()
        initPrimaryServices()
        registerLifecycleObservers()
        initMoEngage()
        overrideTabRowMinimumWidth()
        ReminderNotifier.createChannel(this)
        initAmazonAds()
        initCoreService()
        AppPreferences.onNewSession()
    }


    /**
     * Resolves the ThemeController from Koin on the first getService call and keeps it for this
     * locator's lifetime; callers build a fresh locator each time, so each call goes back to Koin.
     */
    class ThemeServiceLocator : KoinComponent {
        private val serviceLazy: Lazy<Any?> =
            lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<Any?>(ThemeController::class, null, null) }

        fun getService() : Any?  {
            return serviceLazy.value
        }
    }

    /**
     * Same pattern for ConfigRepository, which only initMoEngage uses.
     */
    class ConfigServiceLocator : KoinComponent {
        private val serviceLazy: Lazy<Any?> =
            lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<Any?>(ConfigRepository::class, null, null) }

        fun getService() : Any?  {
            return serviceLazy.value
        }
    }

    /**
     * Same pattern for InterstitialAdManager, which is resolved again on every foreground start.
     */
    class InterstitialServiceLocator: KoinComponent {
        private val serviceLazy: Lazy<Any?> = lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<Any?>(
            InterstitialAdManager::class, null, null) }

        fun getService(): Any? {
            return serviceLazy.value
        }
    }

    /**
     * Same pattern for ImpressionTracker.
     */
    class ImpressionServiceLocator: KoinComponent {
        private val serviceLazy: Lazy<Any?> = lazy(KoinPlatformTools.defaultLazyMode()) {
            getKoin().get<Any?>(
                ImpressionTracker::class, null, null
            )
        }

        fun getService(): Any? {
            return serviceLazy.value
        }
    }

    /**
     * Same pattern for ImpressionTracker2, which receives validation impressions.
     */
    class ValidationServiceLocator: KoinComponent {
        private val serviceLazy: Lazy<Any?> = lazy(KoinPlatformTools.defaultLazyMode()) {
            getKoin().get<Any?>(
                ImpressionTracker2::class, null, null
            )
        }

        fun getService(): Any? {
            return serviceLazy.value
        }
    }


    /**
     * Sets Compose Material's scrollable tab minimum width to zero through reflection; if the
     * class or field cannot be found or written, the stack trace is printed and startup continues.
     */
    private fun overrideTabRowMinimumWidth() {
        try {
            // Class.forName initializes the class before its field is changed
            val tabRowKt = Class.forName("androidx.compose.material.TabRowKt")
            tabRowKt.getDeclaredField("ScrollableTabRowMinimumTabWidth").apply {
                isAccessible = true
                set(this@QuaneviaApplication, 0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initCoreService() {
        val themeController = ThemeServiceLocator().getService() as ThemeController
        themeController.applyTheme()
    }

    private fun initPrimaryServices() {
        FirebaseApp.initializeApp(this)
        // The older splash and RootActivity read Branch.getInstance(), which stays null until this creates it.
        Branch.getAutoInstance(this)
    }

    private fun registerLifecycleObservers() {
        // Registers this class for whole-process start and stop events, which drive onStart and
        // onStop below; activity-level callbacks go to a separate AppLifecycleObserver.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        activityLifecycleCallbacks = AppLifecycleObserver()
        this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private fun initAmazonAds() {
        // Registers the Amazon app ID, read from resources, before the remaining ad settings are
        // applied.
        AdRegistration.getInstance(getString(R.string.amazon_app_id), this)
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER))
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        // Logging and test mode are both turned off.
        AdRegistration.enableLogging(false)
        AdRegistration.enableTesting(false)
    }

    private fun initMoEngage() {
        // runBlocking holds the main thread until loadProfile completes, so the MoEngage setup
        // that follows runs only after the profile is loaded.
        runBlocking {
            val configurationRepository = ConfigServiceLocator().getService() as ConfigRepository
            configurationRepository.loadProfile()
        }
        val configuration = MoEngage.Builder(this, "MOENGAGE_APP_ID")
            .setDataCenter(DataCenter.DATA_CENTER_2)
            .configureNotificationMetaData(NotificationConfig(R.drawable.ic_notification, 0, R.color.colorPrimary, false, true, false))
            .configureLogs(LogConfig(0, false))
            .build()
        MoEngage.initialiseDefaultInstance(configuration)
        // A single consent check switches data, advertising ID and Android ID tracking on or off
        // together.
        if (ConsentChecker.isConsentGranted("654a1201f72a2606d6854fe0")){
            MoECoreHelper.enableDataTracking(this)
            MoECoreHelper.enableAdIdTracking(this)
            MoECoreHelper.enableAndroidIdTracking(this)
        } else {
            MoECoreHelper.disableDataTracking(this)
            MoECoreHelper.disableAdIdTracking(this)
            MoECoreHelper.disableAndroidIdTracking(this)
        }
        // Only a fresh install or an update reports an app status; other launch types report
        // nothing.
        when (AppPreferences.installationStatus) {
            LaunchType.FRESH_INSTALL -> MoEAnalyticsHelper.setAppStatus(this, AppStatus.INSTALL)
            LaunchType.APP_UPDATE -> MoEAnalyticsHelper.setAppStatus(this, AppStatus.UPDATE)
            else -> Unit
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        inForeground = true
        // Each foreground start shows an interstitial, using the application as context, before
        // any impressions are logged.
        val interstitialManager: InterstitialAdManager = InterstitialServiceLocator().getService() as InterstitialAdManager
        interstitialManager.show(this)
        // The same entity feeds both trackers, once as an opening impression and once as a
        // validation impression.
        val dataEntity = TrackableDataEntity("quanevia_play_store", "Application")
        val impressionTracker1 :ImpressionTracker = ImpressionServiceLocator().getService() as ImpressionTracker
        impressionTracker1.trackImpression(Impression.forOpening(dataEntity))
        val impressionTracker2: ImpressionTracker2 = ValidationServiceLocator().getService() as  ImpressionTracker2
        impressionTracker2.trackImpression(ValidationImpression.fromOpening(dataEntity))
        OnAppForegroundWorker.enqueue(this)

        // Runs once per foreground start, unlike onNewSession, which runs once per process in
        // onCreate.
        AppPreferences.onAppOpen()
    }

    override fun onStop(owner: LifecycleOwner) {
        inForeground = false
        // Analytics is told about the move to the background before the superclass call.
        Analytics.instance().background()
        super.onStop(owner)
    }

}

package fr.quanevia.content

import backend.LocalBackend
import backend.PoiRoutes
import android.os.Looper
import app.session.UserSession
import backend.ShakeRoutes
import backend.CycleRoutes
import butterknife.internal.DebouncingOnClickListener
import com.syvinor.shake.internal.ApiConfig
import com.syvinor.shake.internal.AppServices
import com.activeandroid.Cache
import com.android.billingclient.api.BillingClient
import com.birbit.android.jobqueue.JobManager
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.SessionUtils
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.concurrent.thread

/**
 * Each test starts as a fresh app process would: the host keeps one JVM for all tests, so the statics the app fills
 * once per process are emptied before each test (Koin's container and the job queue started by the previous test's
 * application, the
 * session read from its preferences, the event bus holding its screens, the older tables' live queries held by its screens, ButterKnife's click debounce, whose re-enable
 * message died with the previous test's main looper), and the local backend holds no earlier
 * test's members, posts, places, reports or cycles, the billing stand-in owns no earlier test's purchase, and the
 * bug-report kit is not started and holds no screen's model.
 */
class HostStateReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // The previous queue's running jobs end first, against the session and backend data they started with, as they would
        // before their process ends (the queue is not asked on the main thread; a job stuck past 10 s is left behind).
        (field(JobMgr::class.java, "jobManager").get(null) as JobManager?)?.let { queue ->
            thread { queue.stop(); while (queue.activeConsumerCount > 0) Thread.sleep(10) }.join(10_000)
        }
        stopKoin()
        field(JobMgr::class.java, "jobManager").set(null, null)
        field(JobMgr::class.java, "appContext").set(null, null)
        for (name in listOf("token", "uid", "countryCode")) field(SessionUtils::class.java, name).set(null, null)
        field(UserSession::class.java, "instance").set(null, null)
        field(EventBus::class.java, "defaultInstance").set(null, null)
        (field(Cache::class.java, "tableListeners").get(null) as MutableList<*>).clear()
        // Its class builds a main-thread Handler when first used: before the first test there is no main looper yet.
        if (Looper.getMainLooper() != null) field(DebouncingOnClickListener::class.java, "enabled").setBoolean(null, true)
        LocalBackend.store.reset()
        PoiRoutes.reset()
        ShakeRoutes.reset()
        CycleRoutes.cycles.clear()
        BillingClient.ownedPurchases = emptyList()
        // The bug-report kit starts again with the next test's application, with none of its screens' models.
        field(ApiConfig::class.java, "started").setBoolean(null, false)
        AppServices.getViewModelStore().clear()
    }

    private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
}

package fr.quanevia

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.impl.WorkManagerImpl
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.blacklist.presentation.BlacklistedActivity
import fr.quanevia.content.assertShown
import fr.quanevia.design.molecules.HeaderTitle
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.home.common.HomeFragment
import fr.quanevia.home.pregnant.presentation.fragment.HomePregnantFragment
import fr.quanevia.models.Relative
import auth.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.time.LocalDate
import java.util.UUID
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.main.presentation.view.MainBottomNavigationView
import fr.quanevia.onboarding.presentation.activity.OnboardingActivity
import fr.quanevia.splash.presentation.SplashActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.DateUtils
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app starts as it starts on a device: the Application from the manifest (Koin, preferences,
 * analytics, MoEngage, ads, theme, reminder channel), then the launcher SplashActivity, which runs
 * StartupInitializer and goes to the screen it chooses. The README's start command
 * (`mvn test -Dtest=AppStartTest`) prints that screen's view tree with its texts and saves
 * target/screenshots/app-start.png, drawn by Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The Application is created when a test first needs it, after the test has pointed the app at its backend.
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class AppStartTest {

    // Each test's QuaneviaApplication starts Koin again.
    @After
    fun stopTheAppsKoin() = stopKoin()

    @Test
    fun newSignedOutUserGoesFromTheSplashToTheOnboarding() {
        // The remote config's mapper always builds the onboarding steps (the common ones at least), so
        // FeatureFlags.isOnboardingV2Enabled holds and the splash opens the step-by-step onboarding.
        LocalBackend.start()
        val next = AppStart.awaitNextActivity(AppStart.launch())
        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)

        val onboarding = AppStart.show(Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get())
        // Its first step asks for the notification permission; the user allows it in the system's dialog,
        // and the next step asks for her first name.
        val request = shadowOf(onboarding).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request?.requestedPermissions?.toList())
        shadowOf(onboarding.application).grantPermissions(*request.requestedPermissions)
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppStart.show(onboarding)

        println("---- the screen after the splash: ${onboarding.javaClass.name} ----")
        val texts = AppStart.printTree(onboarding.window.decorView)
        val png = AppStart.screenshot(onboarding.window.decorView, "app-start.png")
        println("screenshot: ${png.file.absolutePath}")
        assertTrue("the onboarding asks for the first name: $texts", onboarding.getString(R.string.onboarding_firstname_title) in texts)
        assertTrue("the screenshot shows the screen (${png.colours} colours)", png.colours > 2)
    }

    @Test
    fun signedInUserGoesFromTheSplashToTheHomePage() {
        // A mum-to-be signed up through the app's own sign-up (her pregnancy sent with it, 20 weeks since her last
        // period), onboarding done: the splash opens MainActivity on its Home tab, which shows her week.
        LocalBackend.start()
        AppStart.createProviders()
        val pregnancy = Relative(kind = "unborn", lastPeriodDate = LocalDate.now().minusWeeks(20).toString())
        runBlocking {
            GlobalContext.get().get<AuthRepository>().signUpWithEmail("start-${System.nanoTime()}@mail.example", "secret-pw", "Ana", pregnancy, false, null)
        }
        AppPreferences.onboardingDate = System.currentTimeMillis()
        // The newest post of the community, Jeanne's, is the Home's "From the community" card.
        val jeanne = BackendStore.User(UUID.randomUUID().toString(), "jeanne-${System.nanoTime()}@mail.example", "secret").apply { fields["first_name"] = "Jeanne" }
        synchronized(LocalBackend.store) { LocalBackend.store.users[jeanne.uuid] = jeanne; LocalBackend.store.newId().let { LocalBackend.store.posts[it] = BackendStore.Post(it, jeanne.uuid, "Our first scan", LocalBackend.store.now()) } }
        val next = AppStart.awaitNextActivity(AppStart.launch())
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = AppStart.show(AppStart.show(Robolectric.buildActivity(MainActivity::class.java, next).setup().get()))
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        assertTrue("the Home tab shows the pregnancy's home", home.childFragmentManager.fragments.any { it is HomePregnantFragment })
        val texts = AppStart.printTree(main.window.decorView, print = false)
        assertTrue("her week shows: $texts", texts.any { it.startsWith("Week 20") })
        // Her week's progress: the caption above its track, the bar filled about half way (20 of 41 weeks).
        val track = main.findViewById<View>(R.id.shimmerSecondPlaceholder)
        val bar = main.findViewById<View>(R.id.shimmerFirstPlaceholder)
        assertShown(main.findViewById(R.id.shimmerCaption), track, bar)
        assertTrue("the bar is ${bar.width} of ${track.width} px", bar.width in track.width / 3 until track.width * 2 / 3)
        // Its card reads her name, then the post's age set apart as the Feed's card sets it ("Jeanne · Just now").
        val author = main.findViewById<TextView>(R.id.tagFirstText)
        val age = main.findViewById<TextView>(R.id.tagSecondText)
        assertEquals("Jeanne", author.text.toString())
        assertTrue("the age reads \"${age.text}\"", age.text.startsWith("· "))
        assertShown(author, age)
        // The main tabs read as words (the Home tab is named after her stage).
        val tabs = main.findViewById<MainBottomNavigationView>(R.id.mainBottomNavigation).menu
        assertEquals(listOf("Pregnancy", "Me", "Feed"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        // The header: her default avatar (it opens the drawer) and the envelope; a tap on the envelope opens her inbox.
        val header = main.findViewById<HeaderTitle>(R.id.headerHome)
        assertShown(header.iconStart, header.iconEnd)
        assertTrue("the avatar and the envelope are drawn", header.iconStart.drawable != null && header.iconEnd.drawable != null)
        AppStart.screenshot(main.window.decorView, "app-start-home.png")
        while (shadowOf(main).nextStartedActivity != null) continue
        header.iconEnd.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(InboxActivity::class.java.name, opened?.component?.className)
        val inbox = AppStart.show(Robolectric.buildActivity(InboxActivity::class.java, opened).setup().get())
        assertTrue(main.getString(R.string.notifications_header_messages) in AppStart.printTree(inbox.window.decorView, print = false))
        // The start's app-open sync fills the older screens' relatives table: her pregnancy.
        val deadline = System.currentTimeMillis() + 15_000
        while (!Relative.isPregnant() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue("the older relatives table holds her pregnancy", Relative.isPregnant())
    }

    @Test
    fun bannedMemberGoesFromTheSplashToTheBanScreen() {
        // Signed up on the local backend, then banned there for a week: the start's sync of her profile is refused.
        LocalBackend.start()
        RuntimeEnvironment.getApplication()
        val session = ApiSignOn.signUp("banned-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-start")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        AppPreferences.onboardingDate = System.currentTimeMillis()
        val until = LocalBackend.store.now() + 7 * 24 * 3600
        synchronized(LocalBackend.store) { LocalBackend.store.users[session.user!!.uid]!!.fields["banned_until"] = until }

        val next = AppStart.awaitNextActivity(AppStart.launch())
        assertEquals(BlacklistedActivity::class.java.name, next?.component?.className)
        val ban = AppStart.show(Robolectric.buildActivity(BlacklistedActivity::class.java, next).setup().get())
        val texts = AppStart.printTree(ban.window.decorView, print = false)
        assertTrue("$texts", ban.getString(R.string.blacklisted_until, DateUtils.formatDate(ban, until)) in texts)
        for (id in listOf(R.id.buttonCardTitle, R.id.buttonCardBody, R.id.buttonCardButton)) {
            val v = ban.findViewById<View>(id)
            assertTrue("${v.javaClass.simpleName} is laid out", v.width > 0 && v.height > 0)
        }
        assertTrue("the screenshot shows the screen", AppStart.screenshot(ban.window.decorView, "ban-screen.png").colours > 2)
    }

    @Test
    fun signedInUserWithoutBackendGetsTheSplashsErrorDialog() {
        // No backend answers: syncing the signed-in user fails for want of a connection, and the splash offers a retry.
        System.clearProperty(LocalBackend.BASE_URL_PROPERTY)
        RuntimeEnvironment.getApplication()
        CurrentUser.saveAuthToken("a-token")
        CurrentUser.saveUid("a-user")
        val next = AppStart.awaitNextActivity(AppStart.launch())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("the splash shows its error dialog (next: ${next?.component?.className})", dialog?.isShowing == true)
        val texts = AppStart.printTree(dialog!!.window!!.decorView, print = false)
        val app = RuntimeEnvironment.getApplication()
        assertTrue("$texts", app.getString(R.string.errorTitle) in texts && app.getString(R.string.retry) in texts)
    }
}

/** The start as the README's start command runs it. */
object AppStart {
    fun launch(intent: android.content.Intent? = null): AppCompatActivity {
        createProviders()
        assertTrue(RuntimeEnvironment.getApplication() is QuaneviaApplication)
        // A device has its ANDROID_ID (the app's persistent device id); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // The splash's animations repeat forever: frames wait for the clock, or idle() never ends.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * The content providers of the merged manifest, created as a device creates them when the app's process starts
     * (highest initOrder first); Robolectric creates none. androidx.startup's starts the process lifecycle and
     * WorkManager, TedPermission's keeps the context its screens and the video player are built on.
     */
    fun createProviders() {
        val app = RuntimeEnvironment.getApplication()
        if (providersOf === app) return
        providersOf = app
        // WorkManager's instance is static and outlives the tests that set it up before this one.
        WorkManagerImpl.setDelegate(null)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty().sortedByDescending { it.initOrder }
            .forEach { @Suppress("UNCHECKED_CAST") Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
    }

    private var providersOf: android.app.Application? = null

    /** Lets the start flow (IO work, then main-thread navigation) finish; the started activity, if any. */
    fun awaitNextActivity(activity: AppCompatActivity, timeoutMillis: Long = 15_000): android.content.Intent? {
        val end = System.currentTimeMillis() + timeoutMillis
        val shadow = shadowOf(activity)
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadow.peekNextStartedActivity()?.let { return shadow.nextStartedActivity }
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return null
            Thread.sleep(50)
        }
        return null
    }

    /** Lets a started screen load and draw its first frames (the clock moves on by one second). */
    fun <T : Activity> show(activity: T): T {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return activity
    }

    /** Prints the visible views, each with its id and text, and the texts of Compose content; the texts shown. */
    fun printTree(root: View, print: Boolean = true): List<String> {
        val texts = mutableListOf<String>()
        fun semantics(n: SemanticsNode, depth: Int) {
            val text = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            if (!text.isNullOrEmpty()) { texts += text; if (print) println("  ".repeat(depth) + "Text \"$text\"") }
            n.children.forEach { semantics(it, depth + 1) }
        }
        fun view(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
            if (text != null) texts += text
            val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
            if (print) println("  ".repeat(depth) + v.javaClass.simpleName + id + (text?.let { " \"$it\"" } ?: ""))
            if (v is ViewRootForTest) semantics(v.semanticsOwner.unmergedRootSemanticsNode, depth + 1)
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i), depth + 1)
        }
        view(root, 0)
        return texts
    }

    class Png(val file: File, val colours: Int)

    /** Draws [root] as the screen shows it into target/screenshots/[name]. */
    fun screenshot(root: View, name: String): Png {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots").apply { mkdirs() }.resolve(name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return Png(file, pixels.distinct().size)
    }
}

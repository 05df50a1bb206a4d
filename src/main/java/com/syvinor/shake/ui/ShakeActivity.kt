/*
 * Hosts the Shake screens in one activity: an intent extra picks the first screen, and each show
 * method pushes a fragment whose back stack entry name and tag are its class's simple name, first
 * popping the top entry if it already has that name. Back navigation reads those names to decide
 * whether to pop, return home or close Shake. Both close methods mark Shake closed, clear the
 * shared report and view-model store, and call the configured dismiss listener; the screenshot and
 * recording actions only set pending flags in ShakeState and finish. Inset handling and theme
 * coloring both branch on the running SDK level.
 */
package com.syvinor.shake.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

import androidx.fragment.app.FragmentTransaction

import com.syvinor.shake.R
import com.syvinor.shake.internal.ActivityHistoryDetailFragment
import com.syvinor.shake.internal.ActivityHistoryFragment
import com.syvinor.shake.internal.AppServices
import com.syvinor.shake.internal.ChatFragment
import com.syvinor.shake.internal.GeneratedReport
import com.syvinor.shake.internal.HomeFragment
import com.syvinor.shake.internal.InspectFragment
import com.syvinor.shake.internal.KeyboardHelper
import com.syvinor.shake.internal.NewChatFragment
import com.syvinor.shake.internal.NewTicketFragment
import com.syvinor.shake.internal.ScreenRecordingManager
import com.syvinor.shake.internal.ShakeFragmentHost
import com.syvinor.shake.internal.ShakeLogger
import com.syvinor.shake.internal.ShakeState
import com.syvinor.shake.internal.TicketMarkFragment
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.ui.base.LoggerActivity

import java.util.ArrayList

class ShakeActivity : LoggerActivity(R.layout.shake_sdk_activity), ShakeFragmentHost {

    /**
     * The three collaborators are fetched from AppServices once, when the activity is constructed,
     * and each is used through safe calls.
     */
    private var sessionController: GeneratedReport? = AppServices.getGeneratedReport()
    private var credentialsLoader = AppServices.getViewModelStore()
    private var screenRecorder: ScreenRecordingManager? = AppServices.getScreenRecordingManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so that the root view can be found for the inset setup.
        setupWindowInsets()

        ShakeLogger.logInfo("Shake opened.")
        // Only on first creation: after recreation the fragment manager restores the back stack,
        // and routing the intent again would stack a duplicate screen.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
        applyTheme()
    }

    /**
     * Turns the system bar insets into padding on the root view and returns CONSUMED so child
     * views do not apply them again; it is installed only on SDK levels above UPSIDE_DOWN_CAKE.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val paddingWindowInsets = insets.getInsets(WindowInsets.Type.systemBars())
        v.setPadding(
            paddingWindowInsets.left,
            paddingWindowInsets.top,
            paddingWindowInsets.right,
            paddingWindowInsets.bottom
        )
        return WindowInsets.CONSUMED
    }


    /**
     * When an existing instance gets a new intent, the requested screen is pushed on top of the
     * current back stack.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * A missing "shakeScreen" extra reads as 0 and opens home; 1 opens a new ticket, 3 opens a
     * chat, and 99 opens a new chat. Any other value, for example 2, finishes the activity without
     * showing a screen. A missing ticketId reaches the chat screen as an empty string.
     */
    private fun handleIntent(i: Intent) {
        when (i.getIntExtra("shakeScreen", 0)) {
            0 -> showHomeScreen()
            1 -> showNewTicket()

            3 -> {
                val ticketId = i.getStringExtra("ticketId") ?: ""
                showChatScreen(ticketId)
            }

            99 -> showNewChat()

            else -> finish()
        }
    }

    /**
     * Differs from closeShakeAndCancel in passing true to setDismissed and in never asking the
     * screen recorder for permission; the state is reset and the listener is called before finish.
     */
    override fun closeShakeAndDismiss() {
        ShakeLogger.logInfo("Shake closed")
        ShakeState.setShakeOpen(false)
        clearSessions()
        sessionController?.setDismissed(true)
        val globalConfig = ShakeState.getConfiguration()
        globalConfig?.shakeDismissListener?.onShakeDismiss()
        finish()
    }

    override fun navigateBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        ShakeLogger.logDebug("Navigated back")
        KeyboardHelper.hideKeyboard(this)

        val lastFragment = supportFragmentManager.backStackEntryCount
        val lastFragmentInfo = supportFragmentManager.getBackStackEntryAt(lastFragment - 1)

        // Leaving the new ticket screen discards the report and view-model sessions, whatever the
        // stack depth.
        if (lastFragmentInfo.name == NewTicketFragment::class.java.simpleName) {
            clearSessions()
        }

        // last entry: ticket and chat screens return home, anything else closes Shake
        if (lastFragment == 1) {
            // Example: the stack holds only ChatFragment, opened from intent value 3, so back pops
            // it and pushes home instead of closing. If the stack holds only HomeFragment, Shake
            // is cancelled.
            if (lastFragmentInfo.name == NewTicketFragment::class.java.simpleName ||
                lastFragmentInfo.name == ChatFragment::class.java.simpleName || lastFragmentInfo.name == NewChatFragment::class.java.simpleName
            ) {
                supportFragmentManager.popBackStack()
                showHomeScreen()
            } else {
                closeShakeAndCancel()
            }
        } else {
            // With more than one entry, the default handling pops the top fragment.
            super.onBackPressed()
        }
    }

    override fun closeShakeAndCancel() {
        ShakeLogger.logInfo("Shake closed")
        ShakeState.setShakeOpen(false)
        clearSessions()
        // False marks this close as a cancel, not a dismiss.
        sessionController?.setDismissed(false)
        val globalConfig = ShakeState.getConfiguration()
        globalConfig?.shakeDismissListener?.onShakeDismiss()

        // When the activity is not the root of its task, the screen recorder's in-app permission
        // request is made before finishing.
        if (!this.isTaskRoot) {
            screenRecorder?.requestInAppPermission()
        }
        finish()
    }

    fun showHomeScreen() {
        ShakeLogger.logDebug("Home screen displayed")

        // if HomeFragment is already shown, remove it from the back stack
        if (currentFragmentName == HomeFragment::class.java.simpleName) {
            // popBackStack and commit are both queued and run in order, so the old entry is
            // removed before the new one is added.
            supportFragmentManager.popBackStack()
        }

        val homeFragment = HomeFragment()

        val transaction = supportFragmentManager.beginTransaction()
        // add, not replace: fragments below stay in the container, and back reveals them again.
        transaction.add(
            R.id.shake_sdk_root_view,
            homeFragment,
            HomeFragment::class.java.simpleName
        )
        // The entry name must match the class simple name, because onBackPressed and
        // currentFragmentName compare against it.
        transaction.addToBackStack(HomeFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showNewTicket() {
        ShakeLogger.logDebug("NewTicket screen displayed")

        // if NewTicketFragment is already shown, remove it from the back stack
        if (currentFragmentName == NewTicketFragment::class.java.simpleName) {
            supportFragmentManager.popBackStack()
        }

        val newTicketFragment = NewTicketFragment()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.shake_sdk_root_view,
            newTicketFragment,
            NewTicketFragment::class.java.simpleName
        )
        transaction.addToBackStack(NewTicketFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showChatScreen(ticketId: String) {
        ShakeLogger.logDebug("Chat screen displayed")

        // if a chat screen is already shown, remove it from the back stack
        if (currentFragmentName == ChatFragment::class.java.simpleName || currentFragmentName == NewChatFragment::class.java.simpleName) {
            supportFragmentManager.popBackStack()
        }

        val args = Bundle()
        // The ticket id travels under the "ticketId" key; a String is Serializable, so
        // putSerializable accepts it.
        args.putSerializable("ticketId", ticketId)

        val chatFragment = ChatFragment()
        chatFragment.arguments = args

        val transaction = supportFragmentManager.beginTransaction()

        transaction.add(
            R.id.shake_sdk_root_view,
            chatFragment,
            ChatFragment::class.java.simpleName
        )
        transaction.addToBackStack(ChatFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showNewChat() {
        ShakeLogger.logDebug("New chat screen displayed")

        if (currentFragmentName == NewChatFragment::class.java.simpleName) {
            supportFragmentManager.popBackStack()
        }

        val newChatFragment = NewChatFragment()

        val transaction = supportFragmentManager.beginTransaction()

        transaction.add(
            R.id.shake_sdk_root_view,
            newChatFragment,
            NewChatFragment::class.java.simpleName
        )
        transaction.addToBackStack(NewChatFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showActivityHistory() {
        ShakeLogger.logDebug("Activity history screen displayed")

        if (currentFragmentName == ActivityHistoryFragment::class.java.simpleName) {
            supportFragmentManager.popBackStack()
        }

        val activityHistoryFragment = ActivityHistoryFragment()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.shake_sdk_root_view,
            activityHistoryFragment,
            ActivityHistoryFragment::class.java.simpleName
        )
        transaction.addToBackStack(ActivityHistoryFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showActivityHistoryDetail(title: Int, items: ArrayList<*>) {
        ShakeLogger.logDebug("Activity history detail screen displayed")

        if (currentFragmentName == ActivityHistoryDetailFragment::class.java.simpleName) {
            supportFragmentManager.popBackStack()
        }

        val args = Bundle()
        // The list goes in under "detailFragment" and the title int under "detailFragmentTitle";
        // the detail fragment reads both keys from its arguments.
        args.putSerializable("detailFragment", items)
        args.putInt("detailFragmentTitle", title)

        val activityHistoryDetailFragment =
            ActivityHistoryDetailFragment()
        activityHistoryDetailFragment.arguments = args

        val transaction = supportFragmentManager.beginTransaction()

        transaction.add(
            R.id.shake_sdk_root_view,
            activityHistoryDetailFragment,
            ActivityHistoryDetailFragment::class.java.simpleName
        )
        transaction.addToBackStack(ActivityHistoryDetailFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showAttachmentMark(attachment: Attachment) {
        ShakeLogger.logDebug("TicketMark screen displayed")

        if (currentFragmentName == TicketMarkFragment::class.java.simpleName) {
            supportFragmentManager.popBackStack()
        }

        val args = Bundle()
        // Only the attachment's id is passed, not the Attachment object.
        args.putSerializable("attachmentId", attachment.id)

        val ticketMarkFragment = TicketMarkFragment()
        ticketMarkFragment.arguments = args

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.shake_sdk_root_view,
            ticketMarkFragment,
            TicketMarkFragment::class.java.simpleName
        )
        transaction.addToBackStack(TicketMarkFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun grabScreenshot() {
        ShakeLogger.logDebug("Grab screenshot pressed")

        // Unlike the close methods, this keeps the sessions and does not call the dismiss
        // listener, so the report in progress survives while the activity finishes.
        ShakeState.setShakeOpen(false)

        ShakeState.setPendingScreenshot(true)

        finish()
    }

    override fun startVideoRecording() {
        ShakeLogger.logDebug("Record video pressed")

        ShakeState.setShakeOpen(false)

        ShakeState.setPendingScreenRecording(true)
        // Clears earlier in-app recordings before the new one is marked pending.
        screenRecorder?.clearInAppRecordings()
        finish()
    }

    override fun showInspectScreen() {
        ShakeLogger.logDebug("Inspect screen displayed")

        if (currentFragmentName == InspectFragment::class.java.simpleName) {
            supportFragmentManager.popBackStack()
        }

        val inspectFragment = InspectFragment()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.shake_sdk_root_view,
            inspectFragment,
            InspectFragment::class.java.simpleName
        )
        transaction.addToBackStack(InspectFragment::class.java.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    /**
     * Each call is a safe call, so a missing report or view-model store is skipped.
     */
    private fun clearSessions() {
        sessionController?.clear()
        credentialsLoader?.clear()
    }

    /**
     * Returns the top back stack entry's name, or an empty string when the stack is empty, so no
     * class name matches and the show methods pop nothing.
     */
    private val currentFragmentName: String
        get() {
            val entryCount = supportFragmentManager.backStackEntryCount
            val entryName =
                if (entryCount > 0) supportFragmentManager.getBackStackEntryAt(entryCount - 1) else null
            return entryName?.name ?: ""
        }

    private fun applyTheme() {
        val theme = AppServices.getThemeLoader()
        if (theme != null) {
            val targetSdkVersion = applicationContext.applicationInfo.targetSdkVersion
            // On SDK levels above UPSIDE_DOWN_CAKE with a target also above it, setting the bar
            // colors has no effect, so the window background is painted instead. Example: a device
            // on level 35 running an app that targets 34 takes the else branch and colors the bars
            // directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE && targetSdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                window.setBackgroundDrawable(ColorDrawable(theme.getBackgroundColor()))
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = theme.getBackgroundColor()
                window.navigationBarColor = theme.getBackgroundColor()
            }
            val rootView = findViewById<View>(R.id.shake_sdk_root_view)
            // The root view gets the same background color in both branches.
            rootView?.setBackgroundColor(theme.getBackgroundColor())
        }
    }

    private fun setupWindowInsets(){
        val rootViewId: View = findViewById(R.id.shake_sdk_root_view)
        // Uses only the running SDK level, without the target SDK check in applyTheme: above
        // UPSIDE_DOWN_CAKE the insets are applied as padding by applyWindowInsets; otherwise
        // fitsSystemWindows lets the view pad itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rootViewId.setOnApplyWindowInsetsListener {v,insets-> applyWindowInsets(v, insets) }
        } else {
            rootViewId.fitsSystemWindows = true
        }
    }

}

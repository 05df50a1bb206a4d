/*
 * Shows a notification as a banner that slides down over an activity's content view. show resolves
 * dependencies from Koin, dismisses the notification in the badge view model and attaches the
 * banner. A tap routes the deep link and fades the banner out, while a 10-second timer slides it
 * back up. Either path removes the view at animation end unless the activity is finishing.
 */
package app.notification.toast

import fr.quanevia.notification.data.model.Notification
import notification.feed.NotificationFeedRepository
import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.binding2.IconLabelBinding
import app.notification.badge2.NotificationBadgeViewModel
import fr.quanevia.utils.DeepLinkRouter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.loadProfilePic

object ToastNotifier {
    /**
     * Koin resolves the dependency lazily on the first get(); show builds fresh providers on every
     * call.
     */
    class TrackerProvider : KoinComponent {
        private val lazyTracker = inject<NotificationBadgeViewModel>()

        fun get(): NotificationBadgeViewModel = lazyTracker.value
    }

    class NotificationUseCaseProvider : KoinComponent {
        private val lazyUseCase = inject<NotificationFeedRepository>()

        fun get(): NotificationFeedRepository = lazyUseCase.value
    }

    /**
     * Shows an in-app banner over the activity's content view and removes it after a tap or 10
     * seconds. The notification is dismissed in the badge tracker as soon as the banner is
     * shown, whether or not it is tapped.
     */
    fun show(currentActivity: Activity, notification: Notification) {
        val provider = NotificationUseCaseProvider()
        val notificationUseCase: NotificationFeedRepository = provider.get()
        val tracker = TrackerProvider().get()

        tracker.dismissNotification(notification.id)

        val content = currentActivity.window.decorView.findViewById<ViewGroup>(
            android.R.id.content
        )
        // These params take effect at addView, since the binding is inflated without a parent:
        // wrap-content size, pinned top-center.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        )

        val binding = IconLabelBinding.inflate(LayoutInflater.from(currentActivity), null, false)

        binding.icon.loadProfilePic(notification.pictureUrl, notification.participantId)
        // A null label becomes an empty string before parsing; flag 0 selects legacy HTML mode.
        binding.label.text = Html.fromHtml(notification.label.orEmpty(), 0)
        binding.root.setOnClickListener { view ->
            onToastClicked(currentActivity, notification, notificationUseCase, binding, content, view)
        }

        // Start 200dp above the top edge and slide in
        binding.root.translationY = -TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            200f,
            Resources.getSystem().displayMetrics
        ).toInt().toFloat()
        // The start offset above uses system display metrics: at density 2.0, 200dp is 400 px, so
        // the banner moves from translationY -400 to 0 with the default animation duration.
        content.addView(binding.root, layoutParams)
        binding.root.animate()
            .translationY(0f)
            .start()

        // Dismiss automatically after 10 seconds
        binding.root.postDelayed({
            dismissAnimated(binding, currentActivity, content)
        }, 10000)

    }

    private fun onToastClicked(
        currentActivity: Activity,
        notification: Notification,
        notificationUseCase: NotificationFeedRepository,
        binding: IconLabelBinding,
        content: ViewGroup,
        view: View?
    ) {
        val url = notification.deeplink
        // Routing needs a FragmentActivity and a deep link; the notification is marked read only
        // then, and only if it has an id. The fade below runs either way.
        if (currentActivity is FragmentActivity && url != null) {
            notification.id?.let { notificationUseCase.markAsRead(it) }
            val uri: Uri = Uri.parse(url)
            DeepLinkRouter.route(currentActivity, uri, "toast notif", "toast notif")
        }
        binding.root.animate()
            .alpha(0f)
            .withEndAction {
                // Removal waits for the fade's end action, so the view stays attached until alpha
                // reaches 0.
                removeToast(currentActivity, content, binding)
            }
            .start()
    }

    private fun removeToast(
        currentActivity: Activity,
        content: ViewGroup,
        binding: IconLabelBinding
    ) {
        // Skips removal once the activity is finishing; removeDismissedToast applies the same
        // check on the timed path.
        if (!currentActivity.isFinishing) {
            content.removeView(binding.root)
        }
    }

    private fun dismissAnimated(
        binding: IconLabelBinding,
        currentActivity: Activity,
        content: ViewGroup
    ) {
        // Slides back up by the same 200dp offset as the entry, removing the view only when the
        // animation ends.
        binding.root.animate()
            .translationY(
                -TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    200f,
                    Resources.getSystem().displayMetrics
                ).toInt().toFloat()
            )
            .withEndAction {
                removeDismissedToast(currentActivity, content, binding)
            }
            .start()
    }

    private fun removeDismissedToast(
        currentActivity: Activity,
        content: ViewGroup,
        binding: IconLabelBinding
    ) {
        if (!currentActivity.isFinishing) {
            content.removeView(binding.root)
        }
    }
}

/*
 * Lets the user write a first post during onboarding, or skip it. Typing recolors the send button,
 * and sending queues a CreatePostJob in the background while a spinner replaces the button. The
 * result comes back later through EventBus on the main thread. On success the spinner fades, the
 * clapping emoji is shown and then hidden, and the WelcomeActivity host is told; on error a toast
 * appears and the button returns. The fragment must be hosted by WelcomeActivity, since it casts
 * its activity to that type.
 */
package fr.quanevia.business.onboarding.ui.welcome

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.post.events.PostCreatedEvent
import fr.quanevia.business.post.events.PostCreationErrorEvent
import fr.quanevia.business.post.jobs.CreatePostJob
import fr.quanevia.business.rgpd.WelcomeActivity
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.GeneralUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnboardingCreatePostFragment: AbstractFragment<BaseActivity>() {

    @BindView(R.id.message) lateinit var message: EditText
    @BindView(R.id.send) lateinit var send: TextView
    @BindView(R.id.sendProgress) lateinit var sendProgress: ProgressBar

    /**
     * Kept so onDestroy can release the bindings ButterKnife creates in onCreateView.
     */
    private lateinit var unbinder: Unbinder

    companion object {
        fun newInstance(): OnboardingCreatePostFragment {
            return OnboardingCreatePostFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.fragment_onboarding_create_post, container, false)

        // Registered here and unregistered only in onDestroy, so a post result that arrives while
        // the fragment exists reaches the subscribers below.
        EventBus.getDefault().register(this)

        // Fills the @BindView fields; reading message, send or sendProgress before this line
        // throws UninitializedPropertyAccessException.
        unbinder = ButterKnife.bind(this, res)

        return res
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        message.requestFocus()
        GeneralUtils.showSoftKeyboard(message, activity)

        // SRC_IN paints the spinner's indeterminate drawable entirely in the given color while
        // keeping the drawable's own alpha shape.
        sendProgress.indeterminateDrawable.setColorFilter(-0x1, PorterDuff.Mode.SRC_IN)

        requireView().findViewById<TextView>(R.id.onboarding_create_post_skip).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View?) {
                // The keyboard is hidden before control passes to the host, which is cast to
                // WelcomeActivity and would throw ClassCastException under any other activity.
                GeneralUtils.hideSoftKeyboard(message)
                (requireActivity() as WelcomeActivity).onPostCreationSkip()
            }
        })

        requireView().findViewById<TextView>(R.id.onboarding_create_post_send).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(view: View) {
                sendPost()
            }
        })

        val congratsEmoji = requireView().findViewById<ImageView>(R.id.onboarding_create_congrats_emoji)
        IVUtils.load(congratsEmoji, R.drawable.gif_256_clapping_hands)

        message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Only the look changes: "" gives the grey background and "a" gives the red one.
                // sendPost checks for empty text again on its own.
                if(s != null && s.length > 0) {
                    send.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_red_button_180dp)
                    return
                }

                send.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_grey_24dp)
            }
        })
    }

    override fun onDestroy() {
        // Runs before unbind because message is one of the bound views.
        GeneralUtils.hideSoftKeyboard(message)
        unbinder.unbind()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun sendPost() {
        // Empty text returns silently, with no message shown to the user.
        if (message.text.isEmpty()) {
            return
        }

        // A post is already being sent
        if (sendProgress.visibility == View.VISIBLE) {
            return
        }

        // The spinner's visibility doubles as the in-flight flag tested above. It is cleared by
        // onPostCreationError and faded out by onPostCreated.
        sendProgress.visibility = View.VISIBLE
        send.visibility = View.INVISIBLE

        // The job's outcome reaches this fragment only as a PostCreatedEvent or
        // PostCreationErrorEvent. Only the first argument comes from the user; every other value
        // is fixed.
        JobMgr.getMgr().addJobInBackground(
            CreatePostJob(
                message.text.toString(),
                null,
                null,
                "all",
                null,
                null,
                null,
                null,
                null,
                null,
                "",
                true,
                "community"
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostCreated(resp: PostCreatedEvent) {
        GeneralUtils.hideSoftKeyboard(message)

        // send stays INVISIBLE after success, so no second post can be started from this screen.
        ViewAnim.hide(sendProgress, null, 1000L)

        val view = requireView().findViewById<ImageView>(R.id.onboarding_create_congrats_emoji)
        // Chained timing: the emoji is shown over 1000 ms, then hidden over 2000 ms, and only then
        // is the host notified, about three seconds after the event.
        ViewAnim.show(view, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Fetched again inside the callback. Nothing more is done if the view is gone when
                // the animation ends.
                val emoji = this@OnboardingCreatePostFragment.view
                    ?.findViewById<ImageView>(R.id.onboarding_create_congrats_emoji) ?: return
                ViewAnim.hide(emoji, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // If the fragment has been detached by then, activity is null and the host
                        // is never notified.
                        val host = activity ?: return
                        (host as WelcomeActivity).onPostCreated()
                    }
                }, 2000L)
            }
        }, 1000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostCreationError(resp: PostCreationErrorEvent) {
        // Every error event shows the same no-connection text, whatever the cause. Hiding the
        // spinner reopens the guard in sendPost, so the user can retry.
        Toast.makeText(requireContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show()
        sendProgress.visibility = View.INVISIBLE
        send.visibility = View.VISIBLE
    }
}

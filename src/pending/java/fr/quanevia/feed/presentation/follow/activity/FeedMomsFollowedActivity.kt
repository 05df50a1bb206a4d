/*
 * Shows a feed of posts from followed users, handing list behaviour to the feed view configured in
 * bindListeners and reacting to its loading and scroll callbacks. onCreate must inflate and set
 * the binding before bindListeners and initViewModel run, because both read the lateinit binding.
 * Post actions from the view model are collected while the activity is at least started. Actions
 * that need confirmation open a dialog whose confirmation goes back to the view model.
 */
package fr.quanevia.feed.presentation.follow.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import databinding.ActivityFeedMomsFollowedBinding

import dialog.ConfirmDialog

import extensions.collectWithLifecycle

import fr.quanevia.R
import fr.quanevia.analytics.trackers.CreatePostClickTracker
import fr.quanevia.analytics.trackers.OpenFollowingFeedTracker
import fr.quanevia.feed.presentation.common.view.FeedView
import fr.quanevia.post.domain.model.PostAction
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.profile.presentation.follow.activity.FollowActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

import session.UserSession

import ui.StatusBarUtils

import viewmodel.FeedMomsFollowedViewModel

class FeedMomsFollowedActivity : AppCompatActivity(), FeedView.Listener {

    private lateinit var binding: ActivityFeedMomsFollowedBinding

    private val viewModel: FeedMomsFollowedViewModel by viewModel()

    companion object Launcher {
        // Records the open event with the given source before launching; the intent carries no
        // extras.
        fun start(activity: Activity, source: String?) {
            OpenFollowingFeedTracker(source)
            activity.startActivity(Intent(activity, FeedMomsFollowedActivity::class.java))
        }
    }

    private fun bindListeners() {
        // The activity is both listener and navigator, so feed callbacks land in the overrides
        // below.
        binding.momFollowedFeedList.setup(
                listener = this,
                viewModel = viewModel,
                navigator = this,
                source = "following"
        )

        with(binding) {
            momFollowedFeedBack.setOnClickListener(::onBackClick)
            momFollowedFeedCreatePost.setOnClickListener(::onCreatePostClick)
            momFollowedFeedFollowings.setOnClickListener(::onFollowersClick)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCreatePostClick(view: View) {
        val ctaLabel = binding.momFollowedFeedCreatePost.text.toString()
        CreatePostClickTracker("following", ctaLabel)
        CreatePostActivity.start(this, "following")
    }

    private fun onFollowersClick(view: View) {
        // Opens nothing when there is no current user or that user's uid is null.
        UserSession.instance().currentUser()?.let {
            val uid = it.uid ?: return
            FollowActivity.start(binding.root.context, uid, false, false, null)
        }
    }

    private fun initViewModel() {
        viewModel.postActions.collectWithLifecycle(this, Lifecycle.State.STARTED) { action ->
            if (action is PostAction.NeedsConfirmation) {
                // The confirm callback passes back the same action that asked for confirmation.
                ConfirmDialog.show(this) { viewModel.onActionConfirmed(action) }
            }
        }
    }

    override fun onLoadingHidden() =
            viewModel.setLoading(isLoading = false)

    override fun onLoadingShown() =
            viewModel.setLoading(isLoading = true)

    override fun onFeedScrolled(dy: Int, over64: Boolean) {
        // Gère le scroll du felid
        binding.momFollowedFeedCreatePost.onScroll(dy, over64)
        // size is 64dp converted with the system display metrics. At density 2, size is 128 and
        // the clamp range is 0 to 138. A dy of 100 gives 156, which is clamped to 138. A dy of 200
        // gives 56. A dy of 300 gives -44, which is clamped to 0.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).toInt()
        val currentValue = size * 2 - dy

        var translation = when {
            currentValue < 0 -> 0
            currentValue >= size + 10 -> size + 10
            else -> currentValue
        }

        binding.momFollowedFeedHeader.translationY = translation.toFloat()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window?.let {
            StatusBarUtils.setStatusBarColor(it, R.color.color_core_background_simple, !StatusBarUtils.isDarkMode(this))
        }

        binding = ActivityFeedMomsFollowedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindListeners()
        initViewModel()
    }

    override fun onPause() {
        // The feed pauses before super.onPause and resumes after super.onResume. The create-post
        // button is also reset on every resume.
        binding.momFollowedFeedList.pause() // On pause le feed
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.momFollowedFeedList.resume() // On resume le feed
        binding.momFollowedFeedCreatePost.reset()
    }
}

/*
 * Shows a refreshable, paginated list of a user's followers or followed accounts. The list is
 * driven by a view model that Koin builds from the launching intent's extras: the companion start
 * method writes those extras, and the lazy view model reads them back the first time it is
 * accessed. Three flows are collected while the activity is at least started. List and search
 * emissions both re-submit the view model's current items to the adapter, and follow updates are
 * passed back into the view model. Adapter callbacks and the scroll listener's load-more event are
 * forwarded to view model calls.
 */
package fr.quanevia.profile.presentation.follow.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import databinding.RefreshableListBinding
import app.resources.ColorResources
import resources.StringResources
import app.view.applySystemBarColor
import app.view.isDarkTheme
import follow.presentation.FollowAdapter
import follow.presentation.FollowViewModel
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.models.UserFollow
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.utils.AppInfo
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import profile.model.Profile

class FollowActivity : AppCompatActivity(), FollowAdapter.FollowListener, PaginationScrollListener.LoadMoreListener {
    private lateinit var binding: RefreshableListBinding
    /**
     * The adapter only needs this activity as its listener, so it can be created at construction
     * time, before any view exists.
     */
    private val adapter = FollowAdapter(this)
    /**
     * Built lazily on first access, which happens while onCreate runs. A missing user id extra
     * makes the non-null assertion throw. The two boolean extras default to false, and the status
     * may be null.
     */
    private val viewModel: FollowViewModel by viewModel {
        parametersOf(
            FollowViewModel.FollowersParams(
                userId = intent.getStringExtra(USER_ID_EXTRA)!!,
                isFollowers = intent.getBooleanExtra(IS_FOLLOWERS_EXTRA, false),
                isPrivate = intent.getBooleanExtra(IS_PRIVATE, false),
                userStatus = intent.getSerializableExtra(USER_STATUS) as Profile.Status?
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshableListBinding.inflate(layoutInflater)

        // isLight is the inverse of the dark theme, so a light theme asks for light system bars.
        window?.applySystemBarColor(
            color = ColorResources.statusBar,
            isLight = !isDarkTheme()
        )

        setContentView(binding.root)
        // Collection is set up before setupViews runs, but the flows only collect from STARTED
        // onward, so the adapter is already attached when the first item arrives.
        observeViewModel()

        setupViews()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity stops and restarts it each
            // time the activity is started again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.followersFlow.collect {
                    // Any list emission ends the pull-to-refresh spinner. The emitted value is
                    // ignored, and the adapter is always given getCurrentItems().
                    binding.refreshLayout.isRefreshing = false
                    adapter.submitFollowList(viewModel.getCurrentItems())
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.searchFlow.collect {
                    adapter.submitFollowList(viewModel.getCurrentItems())
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.followUpdatesFlow.collect {
                    // Each follow update carries the new follow state and the other user's id, and
                    // both go straight to the view model.
                    viewModel.setFollowStatus(it.follow, it.otherUserId)
                }
            }
        }
    }

    private fun setupViews() {
        binding.recyclerView.let {
            // Reaching the end of the list calls this activity's onLoadMore.
            it.endsReachedListener = this
            it.adapter = adapter
        }

        binding.refreshLayout.let {
            it.setOnRefreshListener { refreshFollowers() }
            it.setColorSchemeColors(ContextCompat.getColor(this, ColorResources.refreshColor))
        }

        // Picks one of four titles. For example, isFollowers false with isSelf true gives
        // followed, and with isSelf false gives other_followed.
        binding.headerView.setTitle(
            if (viewModel.isFollowers)
                if (viewModel.isSelf) StringResources.followers else StringResources.other_followers
            else if (viewModel.isSelf) StringResources.followed else StringResources.other_followed
        )

        binding.recyclerView.onFlingListener = object :
            RecyclerView.OnFlingListener() {
            // Any fling hides the keyboard. Returning false lets RecyclerView still perform its
            // normal fling.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                AppInfo.hideKeyboardForActivity(this@FollowActivity)
                return false
            }
        }

        binding.headerView.setOnBackClickListener { finish() }
    }

    override fun onLoadMore() {
        // Loading the next page goes through submitSearch rather than loadFollowers.
        viewModel.submitSearch()
    }

    override fun onUserClick(user: UserFollow) {
        // The user id must be non-null, or the assertion throws.
        ProfileActivity.openProfile(
            activity = this,
            userId = user.id!!,
            isBrand = user.isBrandTrue()
        )
    }

    override fun onScrolledToTop() {}

    override fun onSearch(search: String) {
        viewModel.searchUsers(search, false)
    }

    override fun onRetry() {
        viewModel.loadFollowers(false)
    }

    override fun onClearSearch() {
        // Clearing the search is handled as a search with an empty query.
        viewModel.searchUsers("", false)
    }

    override fun onFollowToggle(user: UserFollow) {
        viewModel.toggleFollow(user)
    }

    override fun onRemoveFollower(user: UserFollow) {
        viewModel.removeFollower(user)
    }

    /**
     * Pull-to-refresh makes the same loadFollowers(false) call as onRetry.
     */
    private fun refreshFollowers() = viewModel.loadFollowers(replace = false)

    companion object {
        private const val USER_ID_EXTRA = "user_id_extra"
        private const val IS_FOLLOWERS_EXTRA = "is_followers_extra"
        private const val IS_PRIVATE = "is_private"
        private const val USER_STATUS = "user_status"

        // The status is stored as a Serializable extra and read back by getSerializableExtra.
        // FLAG_ACTIVITY_NEW_TASK allows the activity to be launched from a non-activity context.
        fun start(
            context: Context,
            userId: String,
            isFollowers: Boolean,
            isPrivate: Boolean,
            status: Profile.Status?
        ) {
            Intent(context, FollowActivity::class.java).apply {
                putExtra(USER_ID_EXTRA, userId)
                putExtra(IS_FOLLOWERS_EXTRA, isFollowers)
                putExtra(IS_PRIVATE, isPrivate)
                putExtra(IS_PRIVATE, isPrivate)
                putExtra(USER_STATUS, status)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.let(context::startActivity)
        }
    }
}

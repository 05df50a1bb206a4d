/*
 * Shows a pull-to-refresh, paginated list of blocked users backed by FollowViewModel, and lets the
 * user unblock, block again or open a profile from a row. onCreate builds the binding, then starts
 * collecting the view model's flows, then wires up the views. List emissions replace the adapter's
 * items and stop the refresh spinner. Failure effects show an error popup and are then cleared.
 * Refresh and retry call loadUsers(false), while reaching the end of the list calls
 * loadUsers(true).
 */
package fr.quanevia.profile.presentation.block.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import blockedusers.BlockedUsersAdapter
import databinding.RefreshableListBinding
import extensions.collectOn
import app.follow.FollowViewModel
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.utils.AppInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ColorResources
import resources.R
import app.view.applySystemBarColor
import app.view.isDarkTheme
import app.ui.widget.ErrorPopupWindow

class MomsBlockedActivity : AppCompatActivity(), BlockedUsersAdapter.BlockedUsersListener, PaginationScrollListener.LoadMoreListener {

    /**
     * The adapter is built with this activity as its listener, so row clicks and retry come back
     * to the overrides at the bottom of this class.
     */
    private val adapter = BlockedUsersAdapter(this)

    private val viewModel : FollowViewModel by viewModel()

    private lateinit var binding: RefreshableListBinding

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MomsBlockedActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets start be called with a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assigned before observeState runs because both collectors read the
        // lateinit binding.
        binding = RefreshableListBinding.inflate(layoutInflater)
        window?.applySystemBarColor(ColorResources.statusBarBackground, !isDarkTheme())
        setContentView(binding.root)

        observeState()
        setupViews()
    }

    private fun setupViews() {
        binding.run {
            recyclerView.endsReachedListener = this@MomsBlockedActivity
            recyclerView.adapter = adapter

            refreshLayout.setOnRefreshListener { refreshData() }

            refreshLayout.setColorSchemeColors(ContextCompat.getColor(this@MomsBlockedActivity, ColorResources.refreshIndicator))

            // Returning false hides the keyboard but still lets the RecyclerView perform its
            // normal fling.
            recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    AppInfo.hideKeyboardForActivity(this@MomsBlockedActivity)
                    return false
                }
            }

            headerView.setOnBackClickListener { onBackClicked(it) }
        }
    }

    /**
     * Pull-to-refresh and onRetry both pass false, and only onLoadMore passes true.
     */
    private fun refreshData() {
        viewModel.loadUsers(false)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun observeState() {
        viewModel.listFlow
            .collectOn(this, Lifecycle.State.STARTED) { listUi ->
                binding.refreshLayout.isRefreshing = false

                adapter.submitData(listUi.items)
            }

        viewModel.effectFlow
            .collectOn(this@MomsBlockedActivity, Lifecycle.State.STARTED) { effect ->
                when (effect) {
                    FollowViewModel.FollowEffect.BlockFailed -> {
                        if(!this.isDestroyed) {
                            ErrorPopupWindow(binding.root, R.string.generic_error_message)
                        }
                        // The effect is cleared after each failure popup, and Idle is ignored.
                        viewModel.clearEffect()
                    }
                    FollowViewModel.FollowEffect.UnblockFailed -> {
                        ErrorPopupWindow(binding.root, R.string.generic_error_message)
                        viewModel.clearEffect()
                    }

                    FollowViewModel.FollowEffect.Idle -> Unit
                }
            }
    }

    /**
     * The call is forwarded to LoadMoreListener's own default body, so it adds no behaviour of its
     * own.
     */
    override fun onOffsetChanged(offset: Int) {
        super<PaginationScrollListener.LoadMoreListener>.onOffsetChanged(offset)
    }

    override fun onUnblockClick(userUi: BlockedUsersAdapter.BlockedUi.UserUi) {
        viewModel.unblockUser(uiState = userUi)
    }

    override fun onBlockClick(userUi: BlockedUsersAdapter.BlockedUi.UserUi) {
        viewModel.blockUser(uiState = userUi)
    }

    override fun onUserClick(userUuid: String) {
        ProfileActivity.openProfile(this, userUuid, false)
    }

    override fun onRetry() {
        viewModel.loadUsers(false)
    }

    /**
     * This screen needs no action when the list is scrolled back to the top.
     */
    override fun onScrolledToTop() {}

    /**
     * This is called by the recycler view's endsReachedListener set in setupViews.
     */
    override fun onLoadMore() {
        viewModel.loadUsers(true)
    }
}

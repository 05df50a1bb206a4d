/*
 * Shows one club's feed screen. The Launcher functions put extras on an intent, and the lazily
 * built view model reads them. onCreate inflates the binding, sets up edge-to-edge drawing, wires
 * the views and then subscribes to the view model's flows, which drive dialogs, feed refreshes and
 * navigation. Feed callbacks from FeedView come back through the FeedListener methods: scroll
 * position restyles the header and status bar, and refresh or end-of-feed events toggle the swipe
 * flag that onResume pushes to the create-post view.
 */
package fr.quanevia.feed.presentation.club.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import fr.quanevia.R
import fr.quanevia.analytics.trackers.CreatePostClickTracker
import fr.quanevia.business.network.ui.invite.ClubInviteActivity
import fr.quanevia.club.presentation.create.CreateClubActivity
import fr.quanevia.common.presentation.ConfirmBottomDialog
import fr.quanevia.feed.presentation.common.view.FeedView
import fr.quanevia.models.Club
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.tutorial.presentation.fragment.TutorialFirstPostDoneBottomDialog
import mx.KeyboardUtils
import mx.ResultExtras
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import qn.FeedSort
import rm.HappyMomentRouter
import rm.StatusBarUtils
import sm.ButtonStyle
import sm.DialogFactory
import vm.collectWithLifecycle
import wq.ActionMenu
import xm.ClubBinding
import yn.ClubViewModel

/**
 * Registers itself as the FeedListener in bindViews, so scroll, refresh, end-of-feed and sort
 * events from the feed view arrive at the overrides below.
 */
class ClubActivity : AppCompatActivity(), FeedView.FeedListener {

    private lateinit var binding: ClubBinding
    /**
     * Built lazily on first access from the launching intent's extras. FROM is read with !!, so a
     * missing extra throws; each Launcher function sets it. Only startForResult supplies
     * EXTRA_CLUB, so the other two paths pass a null club and only the id. WAS_RECOMMENDED
     * defaults to false when absent, as in startWithId.
     */
    private val viewModel by viewModel<ClubViewModel> {
        parametersOf(
            ClubViewModel.ClubParams(
                intent.getParcelableExtra("fr.quanevia.EXTRA_CLUB"),
                intent.getStringExtra("fr.quanevia.EXTRA_CLUB_ID"),
                intent.getStringExtra("fr.quanevia.FROM")!!,
                intent.getBooleanExtra("fr.quanevia.WAS_RECOMMENDED", false)
            )
        )
    }
    /**
     * Assigned in onCreate before bindViews sets up the feed, so onScrollChanged can use it.
     */
    private lateinit var windowInsetsController: WindowInsetsControllerCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ClubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //init window insets
        windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.b(false)
        // Lets content draw behind the system bars, which is why the header starts transparent
        // over the top of the feed.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        StatusBarUtils.setSystemBarsColors(
            window,
            android.R.color.transparent,
            R.color.color_core_background_simple,
            !StatusBarUtils.isDarkMode(this)
        )
        // Must run after the binding is inflated, because both calls read binding. Views are wired
        // before the flows are collected.
        bindViews()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The swipe flag lives in the view model and is flipped by onRefreshAction and
        // onNoMorePosts. It is reapplied here so the view matches after returning to the screen.
        binding.createPostView.updateSwipeEnabled(viewModel.swipeEnabled)
        binding.feedView.resume()
    }

    private fun initViewModel() {
        // Only PostResult.Created is handled and any other result is ignored. The view model is
        // told first, then the feed reloads so the new post appears. The first-post tutorial
        // dialog shows only when the view model says so.
        viewModel.postResults.collectWithLifecycle(this) { result ->
            if (result is PostResult.Created) {
                viewModel.onPostCreated(result.post)
                binding.feedView.refresh()
                if (viewModel.shouldShowFirstPostDone()) {
                    TutorialFirstPostDoneBottomDialog.show(supportFragmentManager)
                }
            }
        }

        // notFound is checked before blocked, so a state with both shows only the not-found
        // dialog. Both dialogs finish the activity when OK is pressed.
        viewModel.viewState.collectWithLifecycle(this) { viewState ->
            if (viewState.notFound) {
                showGroupNotFoundError()
            } else if (viewState.club?.blocked == true) {
                showBlockedDialog()
            }
        }

        viewModel.event.collectWithLifecycle(this) { event ->
            if (event == ClubViewModel.Event.HappyMoment) {
                HappyMomentRouter.trigger(this@ClubActivity, HappyMomentRouter.Moment.HAPPY_MOMENT)
                // Reports back to the view model after the router has been triggered.
                viewModel.onHappyMomentHandled()
            }
        }
    }

    private fun bindViews() {
        binding.createPostView.setOnClickListener {
            // The tracker is created on every tap, before the membership check and even when the
            // club is still null.
            val text = binding.createPostView.text.toString()
            CreatePostClickTracker("group", text)
            // With no club loaded, the tap does nothing more. Owners and members go straight to
            // post creation. Anyone else is offered a join dialog; confirming joins the club but
            // does not open post creation.
            viewModel.club?.let { club ->
                if (club.owner || club.member) {
                    CreatePostActivity.start(this, club)
                } else {
                    ConfirmBottomDialog.show(
                        supportFragmentManager,
                        R.string.join_group_to_post,
                        R.string.club_join_cta,
                        object : ConfirmBottomDialog.ConfirmListener {
                            override fun onConfirm() {
                                viewModel.join()
                            }
                        }
                    )
                }
            }
        }
        KeyboardUtils.setupKeyboard(this, binding.container)
        binding.header.setOnBackClickListener { finish() }
        binding.header.setOnIconRightClickListener { showMoreMenu() }
        // The activity is passed twice, as context and as listener. "group" is the same label
        // given to the click tracker.
        binding.feedView.setup(this, viewModel, this, "group")
    }

    private fun showMoreMenu() {
        // Read once, so the menu reflects the club state at the moment it opens. With a null club
        // there is no edit or dissolve item, Join is shown, and Invite does nothing when tapped.
        val club = viewModel.club
        // init menu item
        val menuItems = ArrayList<ActionMenu.Item>()
        // Edit
        if (club?.owner == true) {
            menuItems.add(
                ActionMenu.Item(
                    "\u270f\ufe0f",
                    R.string.club_menu_parameters
                ) {
                    club?.let { openEditClub(it) }
                }
            )
        }

        // Invite
        menuItems.add(
            ActionMenu.Item(
                "\ud83d\ude4b\u200d\ufe0f",
                R.string.club_create_action_invite
            ) {
                club?.let { openInvite(it) }
            }
        )

        // join or leave club
        if (club?.member == true || club?.owner == true) {
            menuItems.add(
                ActionMenu.Item(
                    "\ud83d\udeaa\ufe0f",
                    R.string.club_menu_leave,
                    R.color.quanevia_red,
                    viewId = R.id.leave_group
                ) {
                    viewModel.leave()
                }
            )
        } else {
            menuItems.add(
                ActionMenu.Item(
                    "\ud83d\udc4b\u200d\ufe0f",
                    R.string.club_menu_join
                ) {
                    viewModel.join()
                }
            )
        }

        //dissolve club
        if (club?.owner == true) {
            menuItems.add(
                ActionMenu.Item(
                    "\ud83d\uddd1",
                    R.string.club_menu_dissolve,
                    R.color.quanevia_red
                ) {
                    showDissolveConfirm()
                }
            )
        }
        ActionMenu.show(this, menuItems)
    }

    override fun onScrollChanged(scroll: Int, isScrolling: Boolean) {
        binding.createPostView.onFeedScroll(scroll, isScrolling)
        // 168 dp converted with the system display metrics; at density 3.0 that is 504 px. At or
        // past this scroll offset the header turns solid and shows the club name. Below it, the
        // header returns to transparent with white icons.
        val targetHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 168f, Resources.getSystem().displayMetrics
        ).toInt()
        if (scroll >= targetHeight) {
            binding.header.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context, R.color.color_core_background_simple
                )
            )
            binding.header.setTitle(viewModel.club?.name)
            binding.header.setIconsTint(R.color.color_core_post_header_more_icon)
            // The status bar colour follows the solid header: black in dark mode, white otherwise.
            window.setStatusBarColor(
                if (StatusBarUtils.isDarkMode(this))
                    ContextCompat.getColor(this, R.color.quanevia_black)
                else
                    Color.WHITE
            )
            windowInsetsController.b(!StatusBarUtils.isDarkMode(this))
        } else {
            // The cast selects the String? overload of setTitle to clear the title.
            binding.header.setTitle(null as String?)
            binding.header.setBackgroundColor(Color.TRANSPARENT)
            binding.header.setIconsTint(R.color.quanevia_white)
            window.setStatusBarColor(Color.TRANSPARENT)
            windowInsetsController.b(false)
        }
    }

    override fun onRefreshAction() {
        viewModel.setSwipeEnabled(true)
    }

    override fun onNoMorePosts() {
        viewModel.setSwipeEnabled(false)
    }

    override fun onSortChanged(sort: FeedSort) {
        viewModel.setSort(sort)
    }

    override fun onPause() {
        // The feed is paused before the superclass call, mirroring onResume, which resumes it
        // after.
        binding.feedView.pause()
        super.onPause()
    }

    private fun finishWithResult() {
        // Reports EXTRA_SUCCESS=true with RESULT_OK. Its only caller is the dissolve confirmation.
        val data = Intent().apply {
            putExtra(ResultExtras.EXTRA_SUCCESS, true)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showGroupNotFoundError() {
        DialogFactory(this).showMessage(
            R.string.group_not_found_error, listOf(
                DialogFactory.DialogButton(R.string.ok_capitalize, ButtonStyle.PRIMARY) {
                    finish()
                }
            )
        )
    }

    private fun showBlockedDialog() {
        DialogFactory(this).showMessage(
            R.string.club_blocked_dialog_content, listOf(
                DialogFactory.DialogButton(
                    R.string.ok_capitalize, ButtonStyle.PRIMARY
                ) { finish() })
        )
    }

    private fun showDissolveConfirm() {
        DialogFactory(this).showTitledMessage(
            R.string.warning,
            R.string.club_dissolve_dialog_content,
            actions = listOf(
                DialogFactory.DialogButton(
                    R.string.ok_capitalize, ButtonStyle.PRIMARY
                ) {
                    // The activity finishes right after requesting dissolution without waiting for
                    // an outcome. Callers that used startForResult or startWithId receive the
                    // result under request code 4041.
                    viewModel.dissolve()
                    finishWithResult()
                },
                DialogFactory.DialogButton(
                    R.string.cancel,
                    ButtonStyle.TEXT
                )
            )
        )
    }

    private fun openEditClub(group: Club) {
        CreateClubActivity.startForEdit(this, group)
    }

    private fun openInvite(club: Club) {
        ClubInviteActivity.start(this, club)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Acts only on request code 4039 with RESULT_OK and non-null data. The returned
                // EXTRA_CLUB goes through t20.f_2.a before the view model receives it.
                4039 -> data?.let {
                    val club: Club = t20.f_2.a(
                        it.getParcelableExtra("fr.quanevia.EXTRA_CLUB")
                    )
                    viewModel.onClubUpdated(club)
                }
            }
        }
    }

    companion object Launcher {

        /**
         * Passes both the full club and its objectId, so the view model starts with the club
         * object. The result comes back under request code 4041.
         */
        fun startForResult(
            activity: Activity, club: Club, fromButton: String, wasRecommended: Boolean
        ) {
            val intent = Intent(activity, ClubActivity::class.java).apply {
                putExtra("fr.quanevia.FROM", fromButton)
                putExtra("fr.quanevia.WAS_RECOMMENDED", wasRecommended)
                putExtra("fr.quanevia.EXTRA_CLUB", club)
                putExtra("fr.quanevia.EXTRA_CLUB_ID", club.objectId)
            }
            activity.startActivityForResult(
                intent, 4041
            )
        }

        /**
         * Sends only the id, so the view model's club parameter is null.
         */
        fun startWithId(activity: Activity, clubId: String, fromButton: String) {
            val intent = Intent(activity, ClubActivity::class.java).apply {
                putExtra("fr.quanevia.FROM", fromButton)
                putExtra("fr.quanevia.EXTRA_CLUB_ID", clubId)
            }
            activity.startActivityForResult(
                intent, 4041
            )
        }

        /**
         * Uses startActivity, so no result reaches the caller, and any Context works, not only an
         * Activity.
         */
        fun start(context: Context, clubId: String, fromButton: String, wasRecommended: Boolean) {
            val intent = Intent(context, ClubActivity::class.java).apply {
                putExtra("fr.quanevia.FROM", fromButton)
                putExtra("fr.quanevia.EXTRA_CLUB_ID", clubId)
                putExtra("fr.quanevia.WAS_RECOMMENDED", wasRecommended)
            }
            context.startActivity(intent)
        }
    }

}

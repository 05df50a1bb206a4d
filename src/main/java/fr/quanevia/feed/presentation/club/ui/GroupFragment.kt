/*
 * Shows one club's screen: a feed of its posts under a collapsing header, with join, post, search,
 * member-list and option actions. The view model is built from the fragment arguments. View setup
 * runs before state observation, and three flows from the view model drive the header fields, post
 * results and one-shot screen events. A first-run search tutorial overlay is placed under the
 * search bar. It follows the app bar through a shared offset listener, which is added while the
 * overlay shows and removed when it hides or the view is destroyed.
 */
package fr.quanevia.feed.presentation.club.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.nordelio.GroupViewModel
import com.google.android.material.appbar.AppBarLayout
import app.binding2.FeedSearchBinding
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import app.extensions.setMargins2
import extensions.collectWithLifecycle
import fr.quanevia.R
import fr.quanevia.analytics.trackers.CreatePostClickTracker
import fr.quanevia.analytics.trackers.TapSearchInGroupTracker
import fr.quanevia.club.presentation.create.CreateClubActivity
import fr.quanevia.club.presentation.invite.ClubInviteActivity
import fr.quanevia.business.network.presentation.club.ClubMembersBottomDialog
import fr.quanevia.common.presentation.ConfirmBottomDialog
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.models.Club
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.RegexPatterns
import fr.quanevia.utils.ViewUtils
import fr.quanevia.views.EndlessVideoRecyclerView
import app.options.OptionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.parceler.Parcels
import app.dialog2.RetryDialog
import app.view.NotificationSettings
import app.view.applySystemBarColors
import app.view.isDarkTheme
import ui.loadCircleImage
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class GroupFragment : ContentFragment() {

    /**
     * Holds the inflated layout between onCreateView and the end of the view's life.
     */
    private var _binding: FeedSearchBinding? = null
    /**
     * Non-null accessor; reading it before onCreateView has set the backing field throws through
     * the double-bang.
     */
    private val binding get() = _binding!!

    /**
     * Kept after onViewCreated; it is only configured there, to ask for light status bar icons.
     */
    private var statusBarHelper: WindowInsetsControllerCompat? = null
    /**
     * Stored in a field so the same instance can be added and removed by showSearchTutorial,
     * hideSearchTutorial and onDestroyView. While the tutorial overlay is visible, every app bar
     * move re-anchors the overlay under the search bar.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { _, _ ->
        if (binding.viewSearchView.visibility == View.VISIBLE) {
            positionTutorialOverlay()
        }
    }


    /**
     * Created lazily through Koin from the arguments written by newInstance. requireArguments
     * throws without arguments, and the double-bang throws if FROM is missing. WAS_RECOMMENDED
     * reads false when newInstance left it out because it was null.
     */
    override val viewModel: GroupViewModel by viewModel {
        parametersOf(
            GroupViewModel.Param(
                arguments?.getParcelable<Club>(EXTRA_CLUB),
                requireArguments().getString(EXTRA_CLUB_ID),
                requireArguments().getString(FROM)!!,
                arguments?.getBoolean(WAS_RECOMMENDED, false) == true,
            )
        )
    }

    /**
     * Hands the feed list to the ContentFragment base class.
     */
    override val recyclerView: EndlessVideoRecyclerView
        get() = binding.videos

    /**
     * Hands the pull-to-refresh container to the ContentFragment base class.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.vvSearch

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FeedSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val window = activity.window
        // Passing false to isAppearanceLightStatusBars selects light-coloured status bar icons.
        statusBarHelper = WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
        }
        // Lets content draw behind the system bars, so setupGroupViews pushes the header down by
        // the status bar height.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // Passes a transparent colour, the header colour and a flag that is true only in light
        // theme.
        window.applySystemBarColors(
            android.R.color.transparent,
            R.color.header_background,
            !activity.isDarkTheme(),
        )
        
        // Views and listeners are wired before the flows are collected, so the first emitted
        // states land on configured views.
        setupGroupViews()
        observeState()
    }

    override fun onDestroyView() {
        // The safe call avoids a throw when no binding exists. This drops the tutorial listener
        // tied to the old view.
        _binding?.barLayout?.removeOnOffsetChangedListener(offsetListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the label follows the view model's current answer each
        // time the screen returns.
        binding.buttonPostExpanded.refreshLabel(viewModel.isNewUserWithoutPosts())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result with this request code and non-null data is used. The club
        // comes back wrapped with Parceler and replaces the view model's club.
        if (resultCode == Activity.RESULT_OK && requestCode == CREATE_CLUB_REQUEST_CODE && intent != null) {
            val club = Parcels.unwrap<Club>(
                intent.getParcelableExtra<Parcelable>("fr.quanevia.EXTRA_CLUB")
            )
            viewModel.setClub(club)
        }
    }

    /**
     * Each collector runs only while the view lifecycle is at least STARTED, so no UI is touched
     * when the view is stopped.
     */
    private fun observeState() {
        viewModel.postFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { result ->
            if (!isAdded) return@collectWithLifecycle
            when (result) {
                is PostResult.PostSuccess -> {
                    // Inserts the new post, then expands the app bar so the header is fully
                    // visible again.
                    viewModel.addPost(result.post)
                    binding.barLayout.setExpanded(true)
                    // The scroll is queued on the list's message queue so it runs after the
                    // insertion has been handed over.
                    recyclerView.post {
                        recyclerView.smoothScrollToPosition(0)
                    }
                }
                is PostResult.PostFailure -> {
                    // Without an activity no dialog can be shown, so the failure is dropped.
                    // Retrying passes the failed result back to the view model.
                    val activity = activity ?: return@collectWithLifecycle
                    RetryDialog.showRetryDialog(activity) {
                        viewModel.onPostFailed(result)
                    }
                }
                else -> Unit
            }
        }
        viewModel.clubState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            binding.viewSearchNumbers.text = state.nbMembers
            // Members see iniLayout, and non-members see the imgPost view, whose click joins. The
            // two views are always in opposite states.
            binding.imgPost.visibility = if (state.isMember) View.GONE else View.VISIBLE
            binding.iniLayout.visibility = if (state.isMember) View.VISIBLE else View.GONE
            binding.tadoEventMontado.text = state.clubTitle
            // A null picture URL falls back to the placeholder drawable.
            binding.tagPost.loadCircleImage(state.pictureUrl ?: R.drawable.club_placeholder)
        }
        // Idle does nothing. Each other state triggers its action once and is then passed to
        // resetScreenState.
        viewModel.screenState.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            when (state) {
                GroupViewModel.ScreenState.Idle -> Unit
                GroupViewModel.ScreenState.NotFound -> {
                    showFinishDialog()
                    viewModel.resetScreenState()
                }
                GroupViewModel.ScreenState.Banned -> {
                    showDeleteErrorDialog()
                    viewModel.resetScreenState()
                }
                GroupViewModel.ScreenState.Joined -> {
                    // Joining asks for a review with the happy-moment reason; the activity
                    // reference may be null at this point.
                    NotificationSettings.requestReview(
                        activity,
                        NotificationSettings.ReviewReason.HAPPY_MOMENT,
                    )
                    viewModel.resetScreenState()
                }
            }
        }
    }

    private fun setupGroupViews() {
        // With no club loaded, the tap does nothing after tracking. Admins and members open post
        // creation. Anyone else gets a join-first sheet whose confirm calls joinClub and whose
        // dismiss does nothing.
        binding.buttonPostExpanded.setOnClickListener {
            CreatePostClickTracker("group", binding.buttonPostExpanded.text.toString())
            val club = viewModel.club
            if (club != null) {
                if (club.isAdmin() || club.isMember()) {
                    activity?.let { CreatePostActivity.startWithClub(it, club) }
                } else {
                    ConfirmBottomDialog.newInstance(
                        parentFragmentManager,
                        R.string._42_join_the_club_first,
                        descriptionRes = null,
                        confirmButtonRes = R.string._282_join_the_club,
                        isCancelable = true,
                        callback = object : ConfirmBottomDialog.ConfirmCallback {
                            override fun onConfirm() {
                                viewModel.joinClub()
                            }

                            override fun onDismiss() {
                                // no-op
                            }
                        },
                    )
                }
            }
        }
        AppInfo.setupHideKeyboardOnTouch(activity, binding.root)
        // Needed because the window no longer fits system windows. The status bar height keeps the
        // header from drawing under the status bar.
        val statusBarHeight = with(ViewUtils) { resources.statusBarHeight }
        val marginTop = if (statusBarHeight != 0) statusBarHeight else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics,
            ).toInt()
        }
        binding.headerPost.setMargins2(0, marginTop, 0, 0)
        
        binding.headerPost.setOnBackClickListener {
            activity?.finish()
        }
        binding.headerPost.setOnIconRightClickListener {
            showOptions()
        }

        // All three search handlers route to openSearch. The embedded search field never keeps
        // focus, so typing happens only on the search screen.
        binding.viewSearchBar.setOnClickListener {
            openSearch()
        }
        // Focus is cleared before leaving, so a later touch or focus change can trigger the search
        // again.
        binding.viewSearchBar.search.onActionDownIntercepted = {
            binding.viewSearchBar.search.clearFocus()
            openSearch()
        }
        binding.viewSearchBar.search.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.viewSearchBar.search.clearFocus()
                openSearch()
            }
        }

        // Both of these views are plain join shortcuts.
        binding.imgPost.setOnClickListener {
            viewModel.joinClub()
        }
        binding.imgEvent.setOnClickListener {
            viewModel.joinClub()
        }
        // Opens the member sheet only once a club is loaded and an activity is attached.
        binding.viewSearchNumbers.setOnClickListener {
            viewModel.club?.let {
                val fragmentManager = activity?.supportFragmentManager ?: return@let
                ClubMembersBottomDialog.show(fragmentManager, it)
            }
        }

        // Passes the total vertical scroll and whether the latest move went down (positive dy) to
        // the post button on every scroll event.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.buttonPostExpanded.updateForScroll(recyclerView.computeVerticalScrollOffset(), dy > 0)
            }
        })

        binding.headerPost.setIconsTint(R.color.header_icons)

        // 125dp in pixels using the system display density. For example, at density 2.0 it is
        // 250px.
        val maxScroll = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            125f,
            Resources.getSystem().displayMetrics,
        ).toInt()
        // The header becomes opaque and shows the club name once the app bar has scrolled 125dp
        binding.barLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offset = Math.abs(verticalOffset.toFloat()) / maxScroll
            // verticalOffset is zero or negative while collapsing. For example, -250 with
            // maxScroll 250 gives 1.0, so the header and status bar turn opaque and show the club
            // name. At -100 the ratio is 0.4 and both stay transparent.
            if (offset >= 1.0f) {
                val colorPrimary = ContextCompat.getColor(binding.root.context, R.color.header_background)
                binding.headerPost.setBackgroundColor(colorPrimary)
                val club = viewModel.club
                binding.headerPost.setTitle(club?.name)
                val activity = activity ?: return@OnOffsetChangedListener
                activity.window?.statusBarColor = colorPrimary
            } else {
                binding.headerPost.setTitle(null)
                // Colour 0 is fully transparent ARGB, so the header image shows through again.
                binding.headerPost.setBackgroundColor(0)
                val activity = activity ?: return@OnOffsetChangedListener
                activity.window.statusBarColor = 0
            }
        })

        setupTutorial()
    }

    /**
     * Touches on the overlay and its card hit empty listeners, so they are consumed instead of
     * reaching the feed beneath. Only the back button stores the shown flag, so the tutorial
     * appears on each visit until it is dismissed.
     */
    private fun setupTutorial() {
        binding.backBtn.setOnClickListener {
            AppPreferences.setSearchGroupShown(true)
            hideSearchTutorial()
        }
        binding.viewSearchLayout.setOnClickListener {
            // Intentional no-op
        }
        binding.viewSearchView.setOnClickListener {
            // Intentional no-op
        }
        if (!AppPreferences.getSearchGroupShown()) {
            showSearchTutorial()
        } else {
            hideSearchTutorial()
        }
    }

    /**
     * Places the tutorial card 12dp below the search bar's bottom edge, in the overlay's own
     * coordinates. For example, a bar at screen y 300 with height 100 over an overlay at y 50
     * gives 350 plus 24px at density 2.0, so 374.
     */
    private fun positionTutorialOverlay() {
        val container = binding.viewSearchView
        // Hidden or detached overlays are skipped, since their screen positions mean nothing.
        if (container.visibility != View.VISIBLE || !container.isAttachedToWindow) return
        val searchLocation = IntArray(2)
        val containerLocation = IntArray(2)
        binding.viewSearchBar.getLocationOnScreen(searchLocation)
        container.getLocationOnScreen(containerLocation)
        val rawTop = (
            searchLocation[1] +
                binding.viewSearchBar.height -
                containerLocation[1] +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()
            )
        // Clamped so a bar scrolled above the overlay gives a zero margin instead of a negative
        // one.
        val topMargin = rawTop.coerceAtLeast(0)

        // Copies the overlay's current constraints, changes only the card's top margin and applies
        // them back, leaving the others as they were.
        val constraintSet = ConstraintSet()
        constraintSet.clone(container)
        constraintSet.setMargin(binding.viewSearchLayout.id, ConstraintSet.TOP, topMargin)
        constraintSet.applyTo(container)
    }

    private fun showSearchTutorial() {
        binding.viewSearchView.visibility = View.VISIBLE
        // Removing before adding keeps repeated calls from registering the listener twice.
        binding.barLayout.removeOnOffsetChangedListener(offsetListener)
        binding.barLayout.addOnOffsetChangedListener(offsetListener)

        val searchBar = binding.viewSearchBar
        // True only when the bar has been measured and no new layout is pending, so its position
        // can be read now.
        val searchBarReady = searchBar.isLaidOut && !searchBar.isLayoutRequested
        // offsetTopAndBottom moves views by pixels without changing layout params. It shifts the
        // overlay 8dp and the bar 12dp, then draws the bar above its siblings before re-anchoring
        // the card.
        val applyForSearchBar = {
            ViewCompat.offsetTopAndBottom(binding.viewSearchView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt())
            ViewCompat.offsetTopAndBottom(binding.viewSearchBar, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt())
            binding.viewSearchBar.bringToFront()
            positionTutorialOverlay()
        }
        if (searchBarReady) {
            applyForSearchBar()
        } else {
            // The listener removes itself on the first layout, so the offsets are applied once,
            // not on every later layout.
            searchBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    applyForSearchBar()
                }
            })
        }

        val overlay = binding.viewSearchView
        // The overlay waits for its own layout the same way before the card is positioned.
        val overlayReady = overlay.isLaidOut && !overlay.isLayoutRequested
        if (overlayReady) {
            positionTutorialOverlay()
        } else {
            overlay.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    positionTutorialOverlay()
                }
            })
        }
    }

    private fun hideSearchTutorial() {
        binding.viewSearchView.visibility = View.GONE
        // Detaching the listener stops the re-anchoring work once the overlay is gone.
        binding.barLayout.removeOnOffsetChangedListener(offsetListener)
    }

    /**
     * Shown for the Banned state; OK closes the whole activity.
     */
    private fun showDeleteErrorDialog() {
        val activity = activity ?: return
        ChoiceDialog(activity).showWithTitleResNoDesc(
            R.string._53_error_exclude_club,
            listOf(
                ChoiceDialog.Choice(
                    R.string._24_ok,
                    ChoiceDesign.PRIMARY,
                    onChoiceClick = {
                        activity.finish()
                    },
                ),
            ),
        )
    }

    /**
     * Shown for the NotFound state; OK closes the whole activity.
     */
    private fun showFinishDialog() {
        val activity = activity ?: return
        ChoiceDialog(activity).showWithTitleResNoDesc(
            R.string._749_the_club_no_longer_exists_or_you_have_been_kicked,
            listOf(
                ChoiceDialog.Choice(
                    R.string._24_ok,
                    ChoiceDesign.PRIMARY,
                    onChoiceClick = {
                        activity.finish()
                    },
                ),
            ),
        )
    }

    /**
     * OK asks the view model to delete the club and finishes with a result right away. Cancel only
     * closes the dialog.
     */
    private fun showLeaveConfirm() {
        val activity = activity ?: return
        ChoiceDialog(activity).showWithTitleRes(
            R.string._817_do_you_want_to_remove_this_club,
            R.string._44_removing_this_club_will_delete_your_contributions,
            listOf(
                ChoiceDialog.Choice(
                    R.string._24_ok,
                    ChoiceDesign.PRIMARY,
                    onChoiceClick = {
                        viewModel.deleteClub()
                        finishWithResult()
                    },
                ),
                ChoiceDialog.Choice(R.string._66_cancel, ChoiceDesign.TEXT),
            ),
        )
    }

    /**
     * Returns RESULT_OK with a deleted flag so the caller can react to the removed club, then
     * closes the activity.
     */
    private fun finishWithResult() {
        val data = Intent()
        data.putExtra(RegexPatterns.EXTRA_CLUB_DELETED, true)
        activity?.let {
            it.setResult(Activity.RESULT_OK, data)
            it.finish()
        }
    }

    private fun openSearch() {
        TapSearchInGroupTracker()
        // Prefers the id from the arguments and falls back to the loaded club's uuid. With
        // neither, nothing opens after the tap is tracked.
        val clubId = arguments?.getString(EXTRA_CLUB_ID) ?: viewModel.club?.uuid ?: return
        val activity = activity ?: return
        AppInfo.hideKeyboardForActivity(activity)
        GroupSearchActivity.startSearch(activity, clubId)
    }

    private fun openInvite(club: Club) {
        val activity = activity ?: return
        ClubInviteActivity.start(activity, club)
    }

    private fun openCreateClub(club: Club) {
        CreateClubActivity.startForEdit(this, club)
    }

    /**
     * The sheet depends on role. Admins get edit, invite, leave and delete. Members get invite and
     * leave. Everyone else, including when no club is loaded, gets invite and join.
     */
    private fun showOptions() {
        val club = viewModel.club
        val activity = activity ?: return
        val options = mutableListOf<OptionSheet.OptionItem>()
        if (club?.isAdmin() == true) {
            options.add(
                OptionSheet.OptionItem(
                    icon = "\u270f\ufe0f",
                    name = R.string._30_edit_the_club,
                    onClick = {
                        openCreateClub(club)
                    },
                )
            )
        }
        options.add(
            OptionSheet.OptionItem(
                icon = "\ud83d\ude4b\u200d\ufe0f",
                name = R.string._15_invite_a_friend,
                resId = R.id.option_invite,
                onClick = {
                    if (club != null) {
                        // With no club loaded, the invite option does nothing.
                        openInvite(club)
                    }
                },
            )
        )
        // Admins count as members here, so they are offered leave, never join.
        if (club?.isMember() == true || club?.isAdmin() == true) {
            options.add(
                OptionSheet.OptionItem(
                    icon = "\ud83d\udeaa\ufe0f",
                    name = R.string.leave_the_club,
                    color = R.color.destructive,
                    resId = R.id.option_leave,
                    onClick = {
                        viewModel.leaveClub()
                    },
                )
            )
        } else {
            options.add(
                OptionSheet.OptionItem(
                    icon = "\ud83d\udc4b\u200d\ufe0f",
                    name = R.string._32_join_the_club,
                    onClick = {
                        viewModel.joinClub()
                    },
                )
            )
        }
        // Delete goes through showLeaveConfirm, so it never runs without a second confirmation.
        if (club?.isAdmin() == true) {
            options.add(
                OptionSheet.OptionItem(
                    icon = "\ud83d\uddd1",
                    name = R.string._823_delete_the_club,
                    color = R.color.destructive,
                    onClick = {
                        showLeaveConfirm()
                    },
                )
            )
        }
        OptionSheet.show(activity, options)
    }

    companion object Factory {
        private const val EXTRA_CLUB = "EXTRA_CLUB"
        private const val FROM = "FROM"
        private const val WAS_RECOMMENDED = "WAS_RECOMMENDED"
        private const val EXTRA_CLUB_ID = "EXTRA_CLUB_ID"
        /**
         * Compared in onActivityResult to pick out the club-edit result.
         */
        private const val CREATE_CLUB_REQUEST_CODE = 4039
        /**
         * Writes the argument keys read by the view model factory above.
         */
        fun newInstance(
            club: Club?,
            clubId: String,
            from: String,
            wasRecommended: Boolean?,
        ): GroupFragment {
            val fragment = GroupFragment()
            val args = Bundle()
            args.putString(FROM, from)
            // The club may be null, in which case the id is the only club reference in the
            // arguments.
            args.putParcelable(EXTRA_CLUB, club)
            args.putString(EXTRA_CLUB_ID, clubId)
            // Omitted when null, so the view model reads false.
            if (wasRecommended != null) {
                args.putBoolean(WAS_RECOMMENDED, wasRecommended)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

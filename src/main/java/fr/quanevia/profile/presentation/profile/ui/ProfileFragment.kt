/*
 * Shows a user's profile screen, either the signed-in user's own profile or someone else's, and
 * routes every user action to ProfileViewModel. The view model's profile state and one-shot
 * effects are collected while the fragment is started. Each state that carries a user is redrawn
 * through displayProfileInfo, then updateVisibility, updateProfilePicture and the relatives
 * adapter. Picture picks, relative menus, follow lists, conversations and report or block options
 * start in this fragment, but their results return through view model calls. View references are
 * getters over a binding that exists only between onCreateView and onDestroy, so they must not be
 * read outside that window.
 */
package fr.quanevia.profile.presentation.profile.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding2.DetailScreenBinding2
import com.google.android.material.appbar.AppBarLayout
import app.messaging.firebase.ConversationRepository
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import extensions.collectWithLifecycle
import font.FontLoader
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.design.molecules.HeaderPrimary
import fr.quanevia.image.presentation.FullScreenImageActivity
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.data.model.Participant
import fr.quanevia.messaging.presentation.conversation.ConversationActivity
import fr.quanevia.models.Relative
import fr.quanevia.profile.presentation.chooseavatar.ChooseAvatarActivity
import fr.quanevia.profile.presentation.edit.activity.EditProfileActivity
import fr.quanevia.profile.presentation.follow.activity.FollowActivity
import fr.quanevia.report.presentation.activity.ReportBottomDialog
import fr.quanevia.settings.presentation.SettingsActivity
import fr.quanevia.views.EndlessVideoRecyclerView
import fr.quanevia.views.SeeMoreTextView
import app.ui.molecules.TabLayout2
import app.options.OptionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import app.relative.BirthMenu
import app.relative.RelativeActionMenu
import app.relative.RelativeTypeDialog
import profile.relatives.RelativesAdapter
import resources.R
import app.session.UserSession
import ui.isNonDefaultPic
import ui.loadProfilePic
import profile.model.Profile
import app.brand.ProfileViewModel
import app.brand.ProfileViewModel.ProfileEffect
import app.brand.ProfileViewModel.ProfileState
import fr.quanevia.messaging.presentation.conversation.model.Conversation as ConversationUiModel

/**
 * Supplies ContentFragment with its feed list and refresh layout, and adds the profile header,
 * relatives strip and tab bar above them.
 */
class ProfileFragment : ContentFragment() {


    companion object Factory {
        /**
         * The "from" key is stored only when non-null, but "userId" is always stored because the
         * view model factory reads it with a non-null assertion.
         */
        fun newInstance(userId: String, from: String?): ProfileFragment =
            ProfileFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    from?.let { putString("from", it) }
                }
            }
    }

    /**
     * Nullable holder for the inflated layout; binding throws if it is read before onCreateView or
     * after onDestroy has cleared it.
     */
    private var _binding: DetailScreenBinding2? = null
    private val binding: DetailScreenBinding2
        get() = _binding!!
    /**
     * Koin builds the view model on first access, passing a ProfileParams made from the arguments;
     * a fragment created without a "userId" argument fails here.
     */
    override val viewModel: ProfileViewModel by viewModel {
        val userId = requireArguments().getString("userId")!!
        val from = arguments?.getString("from")
        parametersOf(ProfileViewModel.ProfileParams(userId, from))
    }

    /**
     * Lazy because requireActivity only works once the fragment is attached, so the manager is
     * built the first time a picker is launched.
     */
    private val mediaPickerManager: MediaPickerManager by lazy {
        MediaPickerManager(
            requireActivity(),
            MediaPickerManager.MediaPickerOption(true, false, false),
            object : ImagePickerListener {
                override fun onImagePicked(pictureUrl: String?, relative: Any?) {
                    // The picker echoes back whatever relative was passed to launchPicker, so a
                    // Relative means a relative's photo is being replaced, and anything else means
                    // the user's own picture.
                    if (relative != null && relative is Relative) {
                        viewModel.updateRelativePicture(pictureUrl, relative)
                    } else {
                        // A null URL with no relative is ignored, while a null URL with a relative
                        // is still forwarded.
                        pictureUrl?.let {
                            viewModel.uploadPicture(it)
                        }
                    }
                }
            }
        )
    }

    /**
     * Built at field initialisation, but its callbacks read viewModel lazily, so they only resolve
     * it when a row is actually clicked.
     */
    private val relativesAdapter = RelativesAdapter(object : RelativesAdapter.Listener {
        override fun onRelativeClick(relative: Relative) {
            // On the owner's profile a click opens the edit and delete menu; for other users it
            // opens the relative's picture full screen, and does nothing when there is no picture
            // URL.
            if (viewModel.isMyProfile()) {
                showRelativeOptions(relative)
            } else {
                relative.pictureUrl?.let { url ->
                    FullScreenImageActivity.startWithUrl(requireActivity(), url)
                }
            }
        }

        override fun onAddClick() {
            // The dialog receives the current relatives and whether lastUpdateTime is set.
            RelativeTypeDialog(requireActivity(), viewModel.relativeList, viewModel.lastUpdateTime != null).show()
        }

        override fun onTryingDateClick(date: Long) {
            // The menu is shown only on the owner's profile; its onWave callback clears the view
            // model's relative selection.
            if (viewModel.isMyProfile()) {
                BirthMenu.show(requireActivity(), viewModel.lastUpdateTime, object : BirthMenu.BirthMenuListener {
                    override fun onWave() {
                        viewModel.clearRelativeSelection()
                    }
                })
            }
        }
    })

    /**
     * Both overrides read through binding, so ContentFragment may only use them while the view
     * exists.
     */
    override val recyclerView: EndlessVideoRecyclerView
        get() = binding.videoList

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, so the container only supplies layout parameters.
        _binding = DetailScreenBinding2.inflate(inflater, container!!, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The state collector is registered before the back button and adapter are wired;
        // collection only delivers once the lifecycle reaches STARTED, which is after this method
        // returns.
        super.onViewCreated(view, savedInstanceState)
        observeProfileState()
        setupHeaderAndRelatives()
    }


    /**
     * Does nothing when the fragment is detached; the first item toggles between unblock and block
     * depending on viewModel.isBlocked().
     */
    private fun showProfileOptions() {
        activity?.let {
            OptionSheet.show(it, ArrayList<OptionSheet.OptionItem>().apply {
                if (viewModel.isBlocked()) {
                    add(OptionSheet.OptionItem("\ud83d\ude09\u200d", name = R.string.profile_option_reveal_moms) { viewModel.unblockUser() })
                } else {
                    add(OptionSheet.OptionItem("\ud83d\ude45\u200d", name = R.string.profile_option_hide_moms, color = R.color.option_text) { viewModel.blockUser() })
                }
                // Reporting uses the "userId" argument and casts the host activity to
                // AppCompatActivity.
                add(OptionSheet.OptionItem("\ud83d\udce2", name = R.string.profile_option_report_profile, color = R.color.option_text) { arguments?.getString("userId")?.let {
                    ReportBottomDialog.reportUser(activity as AppCompatActivity, it)
                } })
            })
        }
    }

    private fun showBlockConfirmation() {
        // Shown in response to the Dismissed effect; its only button closes the dialog.
        MaterialDialog.Builder(requireContext())
            .content(R.string.dialog_block_title)
            .positiveText(R.string.ok)
            .onPositive { dialog: MaterialDialog, _: DialogAction ->
                dialog.dismiss()
            }
            .build()
            .show()
    }

    private fun showRelativeOptions(relative: Relative) {
        // onWave deletes the relative, and onPhotoChange passes the relative to the picker so the
        // listener above routes the result to updateRelativePicture.
        RelativeActionMenu.show(requireActivity(), relative, object : RelativeActionMenu.RelativeActionListener {
            override fun onWave(relative: Relative) {
                viewModel.deleteRelative(relative)
            }

            override fun onPhotoChange(relative: Relative) {
                mediaPickerManager.launchPicker(requireActivity(), relative)
            }
        })
    }

    /**
     * Runs the action only when the positive button is pressed; the negative button only closes
     * the dialog.
     */
    private fun showMessageDialog(messageId: Int, action: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(messageId)
            .setPositiveButton(R.string.ok) { _, _ ->
                action()
            }
            .setNegativeButton(R.string.cancel) { _: DialogInterface, _ ->
                // Do nothing
            }.create().show()
    }

    /**
     * Runs again on every state that carries a user, so each listener and visibility below is
     * reassigned each time rather than set once; the user assertion relies on observeProfileState
     * filtering out states without a user.
     */
    private fun displayProfileInfo(profileState: ProfileState) {
        val isPictureUploading = profileState.pictureUploading
        val profileUIModel = profileState.user!!
        val relatives = profileState.relatives

        profileHeader.setTitle(profileUIModel.username)

        if (profileUIModel.isCurrentUser) {
            settingsButton.visibility = View.VISIBLE
            settingsButton.setOnClickListener { v ->
                SettingsActivity.start(requireActivity())
            }
            // While an upload is in progress the spinner replaces the picture; for example,
            // pictureUploading = true shows the loader and hides the picture.
            profilePictureLoader.visibility = if (isPictureUploading) View.VISIBLE else View.GONE
            profilePicture.visibility = if (isPictureUploading) View.GONE else View.VISIBLE

            profilePictureEditIcon.visibility = View.VISIBLE
            // Offers three items: an avatar chooser keyed by viewModel.sourceId, the media picker
            // launched without a relative (so the result goes to uploadPicture), and a cancel item
            // with an empty action.
            profilePictureEditIcon.setOnClickListener { v ->
                OptionSheet.show(profilePictureEditIcon.context, listOf<OptionSheet.OptionItem>(
                    OptionSheet.OptionItem("\ud83d\udc69", name = R.string.profile_option_choose_a_nice_pic, color = R.color.option_text) {
                        // Choose Nice Picture
                        ChooseAvatarActivity.start(requireActivity(), viewModel.sourceId)
                    },
                    OptionSheet.OptionItem("\ud83d\udcf7", name = R.string.profile_option_change_profile_pic, color = R.color.option_text) {
                        // Change profile picture
                        mediaPickerManager.launchPicker(requireActivity())
                    },
                    OptionSheet.OptionItem("     ", name = R.string.cancel, color = R.color.option_text) { }))
            }
            editProfileButton.visibility = View.VISIBLE
            editProfileButton.setOnClickListener { v ->
                EditProfileActivity.start(requireContext())
            }
            messageButton.visibility = View.GONE
            followButton.visibility = View.GONE
        } else {
            // On another user's profile the header's right icon opens showProfileOptions.
            settingsButton.visibility = View.GONE
            // Menu user profile
            profileHeader.setIconRight(R.drawable.options, R.color.header_icon)
            profileHeader.setOnIconRightClickListener { showProfileOptions() }
            profilePictureEditIcon.visibility = View.GONE
            editProfileButton.visibility = View.GONE
            messageButton.visibility = View.VISIBLE
            // The follow button's text, colour, background and font all come from the UI model,
            // and its click is delegated to viewModel.onActionClicked.
            if (profileState.followButtonUIModel != null) {
                followButton.visibility = View.VISIBLE
                followButton.text = getString(profileState.followButtonUIModel.textResId)
                followButton.setTextColor(ContextCompat.getColor(requireContext(), profileState.followButtonUIModel.textColorResId))
                followButton.setBackgroundResource(profileState.followButtonUIModel.backgroundResId)
                followButton.typeface = FontLoader.load(requireContext(), profileState.followButtonUIModel.fontResId)
                followButton.setOnClickListener { viewModel.onActionClicked() }
            }
            messageButton.setOnClickListener { startConversation(profileUIModel) }
        }
        // Called after the follow and message buttons are set up, so the blocked statuses it
        // checks can hide those buttons again.
        updateVisibility(profileUIModel, profileState.emptyPostList)
        profileDescription.apply {
            // Hidden when the bio is empty; SeeMoreTextView gets a limit of 50 plus localised read
            // more and read less labels.
            visibility = if (profileUIModel.bio.isNotEmpty()) View.VISIBLE else View.GONE
            setTextMaxLength(50)
            setToggleLabels(
                binding.root.resources.getString(R.string.textview_read_more),
                binding.root.resources.getString(R.string.textview_read_less)
            )
            setContent(profileUIModel.bio)
        }
        profileName.text = profileUIModel.firstname
        profileCertified.visibility = if (profileUIModel.certified) View.VISIBLE else View.GONE
        profileBirthday.text = getString(R.string.profile_member_since, profileUIModel.memberSince)

        profileFollowersCount.text = profileUIModel.followersCount.toString()
        profileFollowingCount.text = profileUIModel.followedCount.toString()
        // FollowActivity receives true for followers and false for following; the next flag is
        // true only for a private profile the viewer does not follow, e.g. isPrivate = true and
        // isFollowedByCurrentUser = false gives true.
        profileFollowers.setOnClickListener { v ->
            val context = binding.root.context
            FollowActivity.start(context, profileUIModel.id, true, profileUIModel.isPrivate && !profileUIModel.isFollowedByCurrentUser, status = profileUIModel.status)
        }
        profileFollowing.setOnClickListener { v ->
            val context = binding.root.context
            FollowActivity.start(context, profileUIModel.id, false, profileUIModel.isPrivate && !profileUIModel.isFollowedByCurrentUser, status = profileUIModel.status)
        }

        // The tab bar is recomposed from viewModel.tabFlow, and tab clicks go back through
        // selectTab.
        feedComposeView.setContent {
            TabLayout2(
                tabStateFlow = viewModel.tabFlow,
                onTabClicked = { viewModel.selectTab(it) }
            )
        }

        updateProfilePicture(profileUIModel.mainPicture, profileUIModel.id)
        // The adapter receives ownership and the trying flag and date, which decide whether add
        // and date items and owner clicks apply.
        relativesAdapter.submitRelativeItems(profileUIModel.isCurrentUser, relatives, profileUIModel.isTrying, profileUIModel.tryingDate)
    }

    private fun setupHeaderAndRelatives() {
        // Back delegates to the activity, and the relatives adapter is attached once per created
        // view.
        profileHeader.setOnBackClickListener { requireActivity().onBackPressed() }
        profileRelativesImage.adapter = relativesAdapter
    }

    private fun observeProfileState() {
        // Collection is bound to the STARTED state, and states without a user are skipped, which
        // is what makes the user assertion in displayProfileInfo hold.
        viewModel.profileState.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            if (state.user != null) {
                displayProfileInfo(state)
            }
        }
        viewModel.effectFlowReadOnly.collectWithLifecycle(this, Lifecycle.State.STARTED) { effect ->
            when (effect) {
                is ProfileEffect.AskConfirmation -> {
                    showMessageDialog(effect.messageResId, effect.action)
                    viewModel.clearEffect()
                }
                ProfileEffect.Dismissed -> {
                    showBlockConfirmation()
                    viewModel.clearEffect()
                }
                ProfileEffect.Idle -> {}
            }
        }
    }

    private fun updateVisibility(profile: Profile, isEmpty: Boolean) {
        // Hides all four content areas and locks the app bar first, then shows exactly one area:
        // BLOCKED_BY wins, then BLOCKED, then private-and-not-followed, and otherwise either the
        // posts or the empty state.
        infoLayoutView.visibility = View.GONE
        privateLayout.visibility = View.GONE
        emptyLayoutView.visibility = View.GONE
        recyclerView.visibility = View.GONE
        setAppBarDraggable(false)
        if (profile.status == Profile.Status.BLOCKED_BY) {
            emptyLayoutView.visibility = View.VISIBLE
            followButton.visibility = View.GONE
            messageButton.visibility = View.GONE
        } else if (profile.status == Profile.Status.BLOCKED) {
            binding.labelSix.text = getString(R.string.blocked_user)
            infoLayoutView.visibility = View.VISIBLE
            followButton.visibility = View.GONE
            messageButton.visibility = View.GONE
        } else if (profile.isPrivate && !profile.isFollowedByCurrentUser && !profile.isCurrentUser) {
            privateLayout.visibility = View.VISIBLE
            followButton.visibility = View.VISIBLE
            messageButton.visibility = View.VISIBLE
        } else {
            if (isEmpty) {
                emptyLayoutView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                setAppBarDraggable(true)
            }
        }
    }

    private fun updateProfilePicture(mainPicture: String?, id: String) {
        // The picture is always loaded, but the full-screen click listener is only attached when
        // isNonDefaultPic accepts the URL.
        profilePicture.loadProfilePic(mainPicture, id)

        if (isNonDefaultPic(mainPicture)) {
            profilePicture.setOnClickListener { v ->
                val context = binding.root.context as AppCompatActivity
                FullScreenImageActivity.startWithUrl(context, mainPicture!!)
            }
        }
    }

    /**
     * Callback from ConversationRepository; it builds the conversation UI model from the
     * conversation's id, name and picture, and does nothing when the fragment is detached.
     */
    private fun openConversation(conversation: Conversation?, s: String?) {
        activity?.let { activty ->
            val conversationModel = ConversationUiModel(
                conversation!!.id!!,
                ConversationUiModel.Participant(conversation.name!!, conversation.picture)
            )
            ConversationActivity.start(activty, conversationModel)
        }
    }


    private fun startConversation(profile: Profile) {
        // The viewed profile and the session user become the two participants, and the repository
        // calls openConversation with its result, tagged with "profile".
        val other = Participant(profile.id, profile.firstname, profile.username, profile.mainPicture)
        ConversationRepository.observeConversation(other, Participant(UserSession.getUser()!!), ::openConversation, "profile")
    }


    private fun setAppBarDraggable(draggable: Boolean) {
        // Installs a default AppBarLayout.Behavior when none is set, then replaces the drag
        // callback on every call, so the most recent flag decides whether dragging is allowed.
        val appBarlayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        if (appBarlayoutParams.behavior == null) {
            appBarlayoutParams.behavior = AppBarLayout.Behavior()
        }
        val behavior = appBarlayoutParams.behavior
        (behavior as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return draggable
            }
        })
    }

    /**
     * Role-named aliases over the generated binding fields; like binding, they are only valid
     * while the view exists.
     */
    private val editProfileButton: AppCompatTextView get() = binding.labelNine
    private val emptyLayoutView: ConstraintLayout get() = binding.statusLayout

    private val feedComposeView: ComposeView get() = binding.composeView
    private val appBarLayout: AppBarLayout get() = binding.appBar
    private val profileBirthday: AppCompatTextView get() = binding.labelTwo
    private val infoLayoutView: ConstraintLayout get() = binding.infoLayout
    private val profileCertified: AppCompatImageView get() = binding.trailingIcon
    private val profileDescription: SeeMoreTextView get() = binding.seeMoreText
    private val followButton: AppCompatTextView get() = binding.labelSeven
    private val profileFollowers: LinearLayoutCompat get() = binding.actionRow
    private val profileFollowersCount: AppCompatTextView get() = binding.labelThree
    private val profileFollowing: LinearLayoutCompat get() = binding.footerRow
    private val profileFollowingCount: AppCompatTextView get() = binding.labelFour
    private val profileHeader: HeaderPrimary get() = binding.header
    private val messageButton: AppCompatTextView get() = binding.labelEight
    private val profileName: AppCompatTextView get() = binding.labelOne
    private val profilePicture: AppCompatImageView get() = binding.avatar
    private val profilePictureEditIcon: AppCompatImageView get() = binding.iconLeft
    private val profilePictureLoader: ProgressBar get() = binding.progressBar
    private val privateLayout: LinearLayout get() = binding.legacyRow
    private val profileRelativesImage: RecyclerView get() = binding.recyclerList
    private val settingsButton: AppCompatImageView get() = binding.iconRight
}

/*
 * Shows a brand profile in a collapsing app-bar layout with a two-tab pager, backed by a view
 * model created for the user id passed in the launch intent. onCreate inflates the binding, then
 * starts two lifecycle-bound collectors. The first binds every view from the profile state, or
 * shows an error popup and closes the screen. The second switches the follow label. A tap on the
 * name text only calls the view model's toggleFollow, and the label changes when the follow flow
 * emits. App-bar scrolling resizes a bottom bar in proportion to how far the bar has collapsed.
 */
package fr.quanevia.profile.presentation.profile.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.brand.BrandViewModel
import app.brand.BrandViewModel.FollowUiState
import app.brand.BrandViewModel.ProfileUiState
import core.R
import app.binding2.CollapsingTabsBinding
import app.view.NotificationSettings
import app.view.applySystemBarColor
import app.view.isDarkTheme
import app.extensions.animateIn
import app.extensions.animateOut
import app.extensions.loadImage
import app.extensions.prefixWithAt
import fr.quanevia.settings.presentation.SettingsActivity
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.AppInfo
import kotlinx.coroutines.launch
import profile.model.BrandProfile
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.loadCircleImage
import app.ui.widget.ErrorPopupWindow
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * Screen showing a brand profile: brand info, followers count and follow state.
 */
class BrandProfileActivity : AppCompatActivity() {

    private lateinit var binding: CollapsingTabsBinding

    /**
     * The non-null assertion throws if the intent has no user id extra. The pager adapter and the
     * view model both read this value, so the extra must be present before either of them is first
     * used.
     */
    private val userId by lazy {
        intent.getStringExtra(KEY_USER_ID)!!
    }

    private val pagerAdapter by lazy {
        ProfilePagerAdapter(this, userId)
    }

    /**
     * Created lazily by Koin with userId as its parameter, so the first access also resolves the
     * intent extra.
     */
    private val viewModel: BrandViewModel by viewModel { parametersOf(userId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { it.applySystemBarColor(R.color.status_bar_color, !isDarkTheme()) }
        // The binding must be assigned before observeViewModel and setupListeners run, because
        // both of them dereference it.
        binding = CollapsingTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeViewModel()
        setupListeners()
    }

    private fun setupListeners() {
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            updateToolbarHeight(appBarLayout, verticalOffset)
        }

        binding.backButton.setOnClickListener { animateBackAndFinish() }
        binding.backButton.animateIn()
        binding.nameText.setOnClickListener { toggleFollow() }
        binding.menuImage.setOnClickListener { SettingsActivity.start(this) }
    }

    // Grows the bottom bar once the app bar is mostly collapsed, hides it otherwise.
    private fun updateToolbarHeight(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Fraction of the app bar that has collapsed, from 0 (expanded) to 1 (fully collapsed).
        // For example, with a scroll range of 400 and an offset of -360 the fraction is 0.9.
        val percentage = verticalOffset.absoluteValue / appBarLayout.totalScrollRange.toFloat()
        if (percentage > IF_BEGINS_TO_SHOWED_AVATAR_PERCENTAGE.toFloat()) {
            // The part above the threshold is divided by the remaining 0.15, so the height grows
            // from 0 to the full 56dp. A fraction of 0.9 gives (0.05/0.15) × 56dp, which is one
            // third of 56dp.
            val targetHeight = (
                AppInfo.dpToPx(FULL_TOOLBAR_HEIGHT_DP) * ((percentage - IF_BEGINS_TO_SHOWED_AVATAR_PERCENTAGE) / 0.15f)
                ).toInt()
            // The listener fires on every offset change, so an unchanged height returns early and
            // no layout is requested.
            if (binding.bottomBar.height == targetHeight) {
                return
            }
            binding.bottomBar.updateLayoutParams<AppBarLayout.LayoutParams> {
                height = targetHeight
            }
        } else {
            if (binding.bottomBar.height == 0) {
                return
            }
            binding.bottomBar.updateLayoutParams<AppBarLayout.LayoutParams> {
                height = 0
            }
        }
    }

    private fun observeViewModel() {
        val profileFlow = viewModel.profileFlow
        lifecycleScope.launch {
            // Collection stops while the activity is below STARTED and restarts when it starts
            // again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileFlow.collect { state ->
                    when (state) {
                        ProfileUiState.Initial -> Unit
                        is ProfileUiState.UserSuccess -> {
                            bindState(state.user)
                            binding.menuImage.visibility = if (state.isCurrentUser) View.VISIBLE else View.GONE
                        }
                        // Error and NoConnection both show a popup and then close the screen.
                        ProfileUiState.Error -> {
                            showErrorSnackbarFromAction(resId = R.string.profile_unavailable)
                            finish()
                        }
                        ProfileUiState.NoConnection -> {
                            showErrorSnackbarFromAction(resId = R.string.no_connection)
                            finish()
                        }
                    }
                }
            }
        }

        val followFlow = viewModel.followFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                followFlow.collect { state ->
                    when (state) {
                        FollowUiState.Loading -> Unit
                        is FollowUiState.Followed -> {
                            // Called with the default message on every Followed emission, whether
                            // the new value is followed or not.
                            showErrorSnackbarFromAction()
                            if (state.followed) {
                                showFollowedState()
                            } else {
                                showFollowLabel()
                            }
                        }
                        // While a request is in progress, the label keeps showing the state before
                        // the change: Following still shows "follow" and Unfollowing still shows
                        // "followed". The final Followed emission then sets the result.
                        FollowUiState.Following -> showFollowLabel()
                        FollowUiState.Unfollowing -> showFollowedState()
                    }
                }
            }
        }
    }

    /**
     * Can run on every UserSuccess emission. The follow label set here is the profile's value, and
     * later follow flow emissions can override it.
     */
    private fun bindState(value: BrandProfile) {
        setupTabs(value)
        loadAboutPicture(value.aboutPicture)
        setName(value.name)
        setDescription(value.aboutText)
        loadLogo(value.brandLogo)
        binding.shareButton.visibility = if (value.isCertified) View.VISIBLE else View.GONE

        if (value.isFollowedByCurrentUser) {
            showFollowedState()
        } else {
            showFollowLabel()
        }
        // The first name goes to dateText and the at-prefixed username goes to counterText.
        setBio(value.firstname)
        setCity(value.username.prefixWithAt())
    }

    private fun loadLogo(logo: String?) {
        if (logo == null) {
            return
        }
        binding.avatarImage.loadCircleImage(logo)
    }

    private fun toggleFollow() {
        viewModel.toggleFollow()
    }

    private fun showErrorSnackbarFromAction(resId: Int = R.string.an_error_occured) {
        ErrorPopupWindow(binding.root, resId, true)
    }

    private fun setupTabs(value: BrandProfile) {
        // A non-zero tab count means the tabs are already set up. Later profile emissions return
        // here, so the followers label is not refreshed.
        if (binding.tabs.tabCount != 0) {
            return
        }

        binding.pager.adapter = pagerAdapter
        binding.tabs.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabs))
        // The assertions require the adapter to supply at least two pages. This line uppercases
        // the first character of the string using the default locale.
        binding.tabs.getTabAt(0)!!.text = getString(R.string.all).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
        // The follower count chooses the plural form and is also passed in as the format argument.
        binding.tabs.getTabAt(1)!!.text = resources.getQuantityString(
            R.plurals.x_followers,
            value.followersCount,
            value.followersCount
        )
    }

    private fun showFollowLabel() {
        binding.nameText.setText(R.string.follow)
    }

    /**
     * Also triggers a review request through NotificationSettings each time this runs, including
     * from bindState and from Unfollowing.
     */
    private fun showFollowedState() {
        binding.nameText.setText(R.string.followed)
        NotificationSettings.requestReview(this, NotificationSettings.ReviewReason.HAPPY_MOMENT)
    }

    fun setBio(text: String?) {
        // A null or blank value hides the view. Otherwise only the text is set and the visibility
        // is left unchanged.
        if (text == null || text.isBlank()) {
            binding.dateText.visibility = View.GONE
        } else {
            binding.dateText.text = text
        }
    }

    fun setCity(text: String?) {
        // Same rule as setBio, applied to counterText.
        if (text == null || text.isBlank()) {
            binding.counterText.visibility = View.GONE
        } else {
            binding.counterText.text = text
        }
    }

    private fun loadAboutPicture(picture: String?) {
        if (picture == null) {
            return
        }
        binding.coverImage.loadImage(picture)
    }

    private fun setDescription(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // CRLF is replaced first so each Windows line break becomes a single <br> with no stray
        // carriage return. The remaining LF breaks are replaced next, and the result is parsed as
        // legacy-mode HTML.
        binding.titleText.text =
            Html.fromHtml(text.replace("\r\n", "<br>").replace(oldValue = "\n", newValue = "<br>"), Html.FROM_HTML_MODE_LEGACY)
    }

    private fun setName(name: String?) {
        binding.subtitleText.text = name
    }

    private fun animateBackAndFinish() {
        binding.backButton.animateOut(object : AnimatorListenerAdapter() {
            // Navigating back only after the animation ends lets the button finish fading out
            // before the screen closes.
            override fun onAnimationEnd(animation: Animator) {
                onBackPressed()
            }
        })
    }

    companion object {

        private val KEY_USER_ID = "fr.quanevia.USER_ID_EXTRA"
        private const val FULL_TOOLBAR_HEIGHT_DP = 56f
        /**
         * The bottom bar starts to appear once more than 85% of the bar has collapsed. It reaches
         * full height when the bar is fully collapsed.
         */
        private const val IF_BEGINS_TO_SHOWED_AVATAR_PERCENTAGE = 0.85

        private fun createIntent(context: Context, userId: String?): Intent {
            // A null id leaves the extra out, and reading userId then throws.
            return Intent(context, BrandProfileActivity::class.java).also { intent ->
                userId?.let { intent.putExtra(KEY_USER_ID, it) }
            }
        }

        fun startWithUserId(activity: Activity, userId: String) {
            activity.startActivity(createIntent(activity, userId))
        }

        fun startForCurrentUser(activity: Activity) {
            // Passes the current user's uid through the same intent builder as startWithUserId.
            activity.startActivity(createIntent(activity, CurrentUser.uid()))
        }
    }
}

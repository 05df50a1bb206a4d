/*
 * Screen for choosing prospects to invite to a club, which it receives as an intent extra and
 * hands to InviteProspectsViewModel. Reaching the end of the list, typing a search and clearing it
 * call loadMore, search and refresh on the view model, and its list state feeds the adapter.
 * Tapping a row toggles that prospect's selection. The add button sends the adapter's current list
 * for invitation, animates, and then shows a loader. The status flow then either closes the screen
 * on Sent or hides the loader and shows the button again on Failed.
 */
package fr.quanevia.club.presentation.invite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.binding2.RecyclerRefreshBinding
import androidx.lifecycle.Lifecycle
import app.extensions.animateIn
import extensions.collectOn
import fr.quanevia.club.presentation.invite.InviteProspectsViewModel.InviteStatus
import fr.quanevia.design.molecules.HeaderPrimary
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.models.Club
import fr.quanevia.models.Prospect
import fr.quanevia.utils.AppInfo
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.views.SearchViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.AnimationResources
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme

class ClubInviteActivity : AppCompatActivity(), InviteProspectsAdapter.OnProspectClickListener,
    PaginationScrollListener.LoadMoreListener, SearchViewHolder.TextInputListener {

    /**
     * Starts the screen for a result with request code 4040, putting the club under the same extra
     * key the view model parameters read. The cast throws if the club is not Parcelable.
     */
    companion object ClubInviteLauncher {
        fun start(activity: Activity, club: Club) {
            val intent = Intent(activity, ClubInviteActivity::class.java)
                .putExtra("fr.quanevia.EXTRA_CLUB", club as Parcelable)
            activity.startActivityForResult(intent, 4040)
            activity.overridePendingTransition(
                AnimationResources.ENTER_ANIM,
                AnimationResources.EXIT_ANIM
            )
        }
    }

    private lateinit var adapter: InviteProspectsAdapter
    private lateinit var binding: RecyclerRefreshBinding

    private val prospectsList: EndlessRecyclerView get() = binding.recyclerView
    private val loaderView: ProgressBar get() = binding.progressBar
    private val headerView: HeaderPrimary get() = binding.header
    private val addButtonView: FloatingActionButton get() = binding.fab

    /**
     * Resolved lazily through Koin. The extra is asserted non-null, so opening this screen without
     * a club extra throws on first access.
     */
    private val viewModel: InviteProspectsViewModel by viewModel {
        parametersOf(
            InviteProspectsViewModel.Params(
                intent.getParcelableExtra("fr.quanevia.EXTRA_CLUB")!!
            )
        )
    }

    private fun observeViewModel() {
        // Collected only while the activity is at least STARTED. An error state leaves the list as
        // it is; otherwise the loader is removed and the prospects are added along with the
        // loadMore flag.
        viewModel.state.collectOn(this@ClubInviteActivity, Lifecycle.State.STARTED) {
            if (it.isLoading) {
                adapter.showHeaderAndLoader()
            } else if (!it.isError) {
                adapter.removeLoader()
                adapter.addProspects(it.prospects, it.loadMore)
            }
        }

        viewModel.status.collectOn(this@ClubInviteActivity, Lifecycle.State.STARTED) {
            if (it != InviteStatus.Idle) {
                when (it) {
                    InviteStatus.Failed -> {
                        loaderView.visibility = View.GONE
                        // Brings the add button back
                        addButtonView.show()
                    }
                    InviteStatus.Sent -> finish()
                    else -> { /* Do nothing */
                    }
                }
                // Resetting after each handled status makes every status act once; Idle is
                // ignored, so it never triggers a reset.
                viewModel.resetStatus()
            }
        }
    }

    private fun setupViews() {
        adapter = InviteProspectsAdapter(this@ClubInviteActivity, this@ClubInviteActivity)

        prospectsList.adapter = adapter
        prospectsList.layoutManager = LinearLayoutManager(this@ClubInviteActivity)
        prospectsList.endsReachedListener = this@ClubInviteActivity

        headerView.setOnBackClickListener { finish() }
        // Returning false lets the RecyclerView still perform its normal fling after the keyboard
        // is hidden.
        prospectsList.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                AppInfo.hideKeyboardForActivity(this@ClubInviteActivity)
                return false
            }
        })
        addButtonView.setOnClickListener {
            viewModel.inviteProspects(adapter.currentList)
            addButtonView.animateIn(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The loader appears only once the button animation has ended.
                    loaderView.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun onOffsetChanged(offset: Int) {
        super.onOffsetChanged(offset)
    }

    override fun onProspectClick(prospect: Prospect) {
        // Flips the flag on the prospect object itself, then asks the adapter to update that
        // prospect.
        prospect.isSelected = !prospect.isSelected
        adapter.updateProspect(prospect)
    }

    override fun onTextTrimmed(text: String) {
        viewModel.search(text)
    }

    override fun onTextCleared() {
        viewModel.refresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerRefreshBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.applySystemBarColor(ColorResources.STATUS_BAR, !isDarkTheme())

        // setupViews must run first, because the collectors started in observeViewModel use the
        // lateinit adapter.
        setupViews()
        observeViewModel()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onScrolledToTop() {}
}

/*
 * Shows the followers of the user whose id arrives as an intent extra, in an endlessly scrolling
 * list. onCreate builds a FollowersPresenter, which registers itself on this activity's lifecycle.
 * The same presenter goes to the FollowAdapter as both of its listeners and to the list as its
 * end-reached listener. The presenter then calls back into the public methods here to show or hide
 * the full-screen spinner and the adapter's loading row, and to set, append, update or remove
 * rows.
 */
package fr.quanevia.business.profile.ui.profile.follow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.models.UserFollow
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.views.EndlessRecyclerView

class FollowersActivity : BaseActivity() {
    @BindView(R.id.back) lateinit var back : ImageView
    @BindView(R.id.loading) lateinit var loading : ProgressBar
    @BindView(R.id.title) lateinit var title : TextView
    @BindView(R.id.followers) lateinit var followers : EndlessRecyclerView

    lateinit var adapter : FollowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_followers)
        ButterKnife.bind(this)

        val userId = intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")

        val mPresenter = FollowersPresenter(this, userId)
        // True when the viewed id equals the session uid; the adapter receives this flag, and the
        // title below makes the same comparison.
        val isMine = userId == SessionUtils.getUid()
        adapter = FollowAdapter(mPresenter, mPresenter, isMine)
        followers.setEndsReachedListener(mPresenter)
        followers.setAdapter(adapter)

        if (userId == SessionUtils.getUid()) {
            title.setText(R.string.followers_screen_mine_title)
        } else {
            title.setText(R.string.followers_screen_hers_title)
        }

        // Hides the soft keyboard on every fling; returning false leaves the fling unconsumed, so
        // the list still scrolls.
        followers.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                GeneralUtils.hideSoftKeyboard(this@FollowersActivity)
                return false
            }
        })
    }

    @OnClick(R.id.onBack)
    fun onBack() {
        finish()
    }

    fun noInternetConnexion() {
        adapter.resetLoading()
        loading.visibility = View.GONE
    }

    /**
     * Replaces the rows with a first page and hides the spinner; a null list throws
     * NullPointerException at the !!.
     */
    fun setUsers(users: ArrayList<UserFollow>?) {
        loading.visibility = View.GONE

        adapter.resetLoading()
        adapter.setUsers(users!!)
    }

    fun addUsers(users: ArrayList<UserFollow>?) {
        adapter.resetLoading()
        adapter.insertUsers(users!!)
    }

    fun openProfile(user: UserFollow) {
        ProfileActivity.startProfile(this, user.id!!, user.isBrandTrue())
    }

    fun updateUser(user: UserFollow) {
        adapter.updateUser(user)
    }

    fun loadingSearch() {
        adapter.setLoading()
    }

    /**
     * Shows the full-screen spinner; setUsers and noInternetConnexion hide it again.
     */
    fun loading() {
        loading.visibility = View.VISIBLE
    }

    fun removeUser(user: UserFollow) {
        adapter.removeUser(user)
    }

    companion object {
        fun start(activity: Activity, userId: String) {
            val intent = Intent(activity, FollowersActivity::class.java)
            intent.putExtra("fr.quanevia.USER_ID_EXTRA", userId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}

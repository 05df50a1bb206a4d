/*
 * Shows the users that a given user follows, taking the id from an intent extra and paging through
 * an endlessly scrolling list. onCreate creates a FollowingPresenter and passes it to the
 * FollowAdapter as both listeners and to the list as its end-reached listener. It also gives the
 * list a vertical LinearLayoutManager. The presenter then calls the public methods here to show or
 * hide the spinner and the adapter's loading row, and to replace, append or update rows; the
 * adapter's third argument is always false here.
 */
package fr.quanevia.business.profile.ui.profile.follow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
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

class FollowingActivity : BaseActivity() {
    @BindView(R.id.back)
    lateinit var back: ImageView
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.following)
    lateinit var following: EndlessRecyclerView

    lateinit var adapter: FollowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_following)
        ButterKnife.bind(this)

        val userId = intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")

        val presenter = FollowingPresenter(this, userId)
        adapter = FollowAdapter(presenter, presenter, false)
        val layoutManager = LinearLayoutManager(this)
        following.setCustomLayoutManager(layoutManager)

        following.setEndsReachedListener(presenter)
        following.setAdapter(adapter)

        // Picks the "mine" title when the id matches the session uid, and the other title for
        // anyone else.
        if (userId == SessionUtils.getUid()) {
            title.setText(R.string.following_screen_mine_title)
        } else {
            title.setText(R.string.following_screen_hers_title)
        }

        // Hides the keyboard when the list is flung; returning false lets the RecyclerView handle
        // the fling as usual.
        following.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                GeneralUtils.hideSoftKeyboard(this@FollowingActivity)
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
     * Clears the loading row and the spinner before replacing the rows; a null list throws at the
     * !!.
     */
    fun setUsers(users: ArrayList<UserFollow>?) {
        adapter.resetLoading()
        loading.visibility = View.GONE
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

    /**
     * Shows the adapter's inline loading row instead of the full-screen spinner that loading()
     * uses.
     */
    fun loadingSearch() {
        adapter.setLoading()
    }

    fun loading() {
        loading.visibility = View.VISIBLE
    }

    companion object {
        fun start(activity: Activity, userId: String) {
            val intent = Intent(activity, FollowingActivity::class.java)
            intent.putExtra("fr.quanevia.USER_ID_EXTRA", userId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}

/*
 * Full-screen gallery for one user, opened through start with that user's id as an intent extra.
 * onCreate reads the id back, sets the gallery to a grid, creates a ProfileGalleryPresenter that
 * also receives the gallery's scroll-end events for paging, then starts it. The title depends on
 * whether the id matches the signed-in user's uid.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.ProfileGalleryPresenter
import fr.quanevia.business.profile.ui.profile.content.ProfileGalleryView
import fr.quanevia.utils.SessionUtils

class ProfileGalleryActivity : BaseActivity() {
    @BindView(R.id.back) lateinit var back: ImageView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.gallery) lateinit var gallery: ProfileGalleryView

    companion object {
        fun start(activity: Activity, userId: String) {
            val intent = Intent(activity, ProfileGalleryActivity::class.java)
            // This key must match the one read back in onCreate.
            intent.putExtra("fr.quanevia.USER_ID_EXTRA", userId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_list)
        ButterKnife.bind(this)
        // Null if the activity was launched without this extra; the value goes to the presenter
        // and the uid comparison unchanged.
        val userId = intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")
        gallery.init(this)
        gallery.setGridManager()
        val presenter = ProfileGalleryPresenter(gallery, userId, "small")
        // The presenter is registered for scroll ends before init is called, so paging is wired
        // before loading starts.
        gallery.setEndsReachedListener(presenter)
        presenter.init()
        // Any other id, null included, gets the title used for another user's gallery.
        if (userId == SessionUtils.getUid()) {
            title.setText(R.string.gallery_screen_mine_title)
        } else {
            title.setText(R.string.gallery_screen_hers_title)
        }
    }

    @OnClick(R.id.back)
    fun onBack() {
        finish()
    }
}

/*
 * Hosts one FeedSettingsFragment in the root container and turns the fragment's close callback
 * into this activity's result before finishing, so the caller learns whether topic choices were
 * changed.
 */
package fr.quanevia.business.feed.ui

import android.app.Activity
import android.os.Bundle

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity

class FeedSettingsActivity : BaseActivity(), FeedSettingsFragment.FeedSettingsListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_settings)
        // replace puts the new fragment in place of whatever the root container already holds.
        val tr = supportFragmentManager.beginTransaction()
        tr.replace(R.id.root, FeedSettingsFragment.newInstance())
        tr.commit()
    }

    /**
     * RESULT_OK is set only when the fragment saw at least one topic toggle.
     */
    override fun onCloseClicked(hasChanged: Boolean) {
        if (hasChanged) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    companion object
}

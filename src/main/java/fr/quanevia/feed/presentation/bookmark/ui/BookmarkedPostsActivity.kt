/*
 * Hosts the bookmarked-posts screen: onCreate colours the status bar, inflates the layout, places
 * a new BookmarkedPostsFragment into the fragment container and makes the toolbar back action
 * finish the activity.
 */
package fr.quanevia.feed.presentation.bookmark.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import fr.quanevia.R

import util.StatusBarUtils

import databinding.ActivityBookmarkedPostsBinding

class BookmarkedPostsActivity : AppCompatActivity() {
    companion object

    private lateinit var binding: ActivityBookmarkedPostsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // The third argument is the negation of dark mode, so it is true only under a light
            // theme.
            StatusBarUtils.setStatusBarColor(
                it,
                R.color.color_core_background_simple,
                !StatusBarUtils.isDarkMode(this)
            )
        }
        binding = ActivityBookmarkedPostsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.getId(), BookmarkedPostsFragment())
            .commit()

        // The method reference matches the listener's View parameter, which closeOnBack ignores.
        binding.toolbar.setOnBackClickListener(this::closeOnBack)
    }

    private fun closeOnBack(view: View) {
        finish()
    }

}

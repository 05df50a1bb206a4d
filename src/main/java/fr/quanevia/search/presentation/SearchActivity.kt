/*
 * Opens a search screen and hosts its fragment. The Navigator's start puts the optional text and
 * search type into the intent under the fragment's own extra keys. onCreate colors the system
 * bars, inflates a single-container layout and reads those extras back to place a SearchFragment
 * in its root view.
 */
package fr.quanevia.search.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resources.ColorResources
import databinding.FragmentHostBinding
import app.view.applySystemBarColor
import app.view.isDarkTheme

class SearchActivity : AppCompatActivity() {

    companion object Navigator {
        /**
         *  @param activity the current context - [Activity]
         *  @param textSearch the text to start
         *  @param searchType the search type to select
         */
        fun start(
            activity: Activity,
            textSearch: String? = null,
            searchType: String? = null
        ) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra(SearchFragment.TEXT_SEARCH_EXTRA, textSearch)
            intent.putExtra(SearchFragment.SEARCH_TYPE_EXTRA, searchType)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: FragmentHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.applySystemBarColor(
            ColorResources.systemBar,
            isLight = !isDarkTheme()
        )

        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on first creation: after recreation the fragment manager restores the earlier
        // fragment, so replacing again would rebuild it. Missing extras become empty strings, so a
        // start() with no text gives the fragment "" rather than null.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                binding.root.id,
                SearchFragment.newInstance(
                    intent.getStringExtra(SearchFragment.TEXT_SEARCH_EXTRA) ?: "",
                    intent.getStringExtra(SearchFragment.SEARCH_TYPE_EXTRA) ?: ""
                )
            ).commit()
    }
}

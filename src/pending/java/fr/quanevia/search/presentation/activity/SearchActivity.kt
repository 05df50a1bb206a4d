/*
 * Hosts the search screen. start packs an optional query text and a focus flag into the launching
 * intent, and onCreate reads them back to build a SearchFragment placed in the root view. The
 * fragment is added only on first creation; after recreation the fragment manager restores the
 * existing one.
 */
package fr.quanevia.search.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.quanevia.search.presentation.fragment.SearchFragment
import xm.ActivitySearchBinding

class SearchActivity : AppCompatActivity() {

    // region Statics methods

    // start --------------------------------------------------------------------------------------

    companion object {

        private const val TEXT_SEARCH_EXTRA = "textSearchExtra"
        private const val FOCUS_SEARCH_EXTRA = "focusSearchExtra"

        /**
         * focusSearch defaults to true here, while onCreate falls back to false only when the
         * extra is missing. A null textSearch is stored and read back as null.
         */
        fun start(activity: Activity, textSearch: String?, focusSearch: Boolean = true) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra(TEXT_SEARCH_EXTRA, textSearch)
            intent.putExtra(FOCUS_SEARCH_EXTRA, focusSearch)
            activity.startActivity(intent)
        }
    }

    // endregion Statics methods

    // region Attributes

    private lateinit var binding: ActivitySearchBinding

    // endregion Attributes

    // region Overridden methods

    // onCreate -----------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Skipped when state is restored so the recreated fragment is not replaced by a fresh one.
        // The root view's id serves as the container, and this screen always passes true as the
        // last argument.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                binding.root.id,
                SearchFragment.FACTORY.newInstance(
                    intent.getStringExtra(TEXT_SEARCH_EXTRA),
                    intent.getBooleanExtra(FOCUS_SEARCH_EXTRA, false),
                    true
                )
            )
            .commit()
    }

    // endregion Overridden methods
}

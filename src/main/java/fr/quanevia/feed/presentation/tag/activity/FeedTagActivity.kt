/*
 * Shows a feed for one hashtag and is opened through start, which stores the tag as an intent
 * extra that the view model reads back as its parameter. onCreate inflates the binding before
 * setupViews, because every later callback reaches the views through it. The feed view receives
 * the view model, and it also receives this activity as its listener, which passes loading
 * callbacks on to the view model.
 */
package fr.quanevia.feed.presentation.tag.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.AppBarLayout
import databinding.ActivityFeedTagBinding
import fr.quanevia.feed.presentation.common.view.FeedView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tagfeed.FeedTagViewModel
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

class FeedTagActivity : AppCompatActivity(), FeedView.FeedListener2 {

    companion object {
        /**
         * The caller receives the result of this screen under request code 4029.
         */
        fun start(context: Activity, tag: String) {
            Intent(context, FeedTagActivity::class.java)
                .apply { putExtra("tag_extra", tag) }
                .also { context.startActivityForResult(it, 4029) }
        }
    }

    private lateinit var binding: ActivityFeedTagBinding

    private val viewModel by viewModel<FeedTagViewModel> {
        // The extra is asserted non-null, so a launch without it throws when the view model is
        // first used.
        parametersOf(FeedTagViewModel.Params(intent.getStringExtra("tag_extra")!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedTagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    override fun onPause() = binding.feedView.pause()
        .also { super.onPause() }

    override fun onResume() = super.onResume()
        .also { binding.feedView.resume() }

    override fun onLoadingStarted() = viewModel.setLoading(true)

    override fun onLoadingStopped() = viewModel.setLoading()

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> onBackPressed().let { true }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val tag = viewModel.tag

        binding.headerView.visibility = View.VISIBLE
        binding.tagTitle.text = "#" + tag.lowercase(Locale.getDefault())
        binding.feedView.setup(this, viewModel, this, "tag")
        // Shrinks the title and fades the header as the app bar collapses
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout1, verticalOffset ->
            val percentage: Float = abs(verticalOffset).toFloat() / appBarLayout1.totalScrollRange
            binding.tagTitle.scaleX = max(.8f, (1.0f - percentage))
            binding.tagTitle.scaleY = max(.8f, (1.0f - percentage))
            // The header switches off at once past a tenth of the range rather than fading
            // gradually.
            binding.headerView.alpha = if (percentage > .1) .0f else 1.0f
        })
    }
}

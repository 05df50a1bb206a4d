/*
 * Shows the clubs of one category, which the caller starts for a result with the category id and
 * name as intent extras. onCreate binds the layout, wires the adapter, back button and title,
 * starts collecting view-model states, then asks the view model to load the category id. While the
 * screen is started, each state either switches between the loading indicator and the list or
 * opens an error popup. Adapter row actions open the club screen or forward a join or leave to the
 * view model.
 */
package fr.quanevia.club.presentation.browse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import categoryviewmodel.CategoryClubViewModel
import categoryadapter.CategoryClubsAdapter
import fr.quanevia.R
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.widget.ErrorPopupWindow
import app.view.applySystemBarColor
import app.view.isDarkTheme
import databinding.ActivityCategoryClubDetailsBinding

class CategoryClubDetailsActivity : AppCompatActivity(), CategoryClubsAdapter.Listener {

    companion object Launcher {
        /**
         * The extra keys must match the strings read in setupViews and loadCategory, or the title
         * stays blank and nothing is loaded.
         */
        fun start(context: Context, categoryName: String, categoryId: String, launcher : ActivityResultLauncher<Intent>) {
            val intent = Intent(context, CategoryClubDetailsActivity::class.java)
            intent.putExtra("CATEGORY_ID_KEY", categoryId)
            intent.putExtra("CATEGORY_NAME_KEY", categoryName)
            launcher.launch(intent)
        }
    }

    private lateinit var binding: ActivityCategoryClubDetailsBinding
    private val viewModel: CategoryClubViewModel by viewModel()
    /**
     * Built with the activity as its listener, so row actions arrive in openClub, joinClub and
     * leaveClub below.
     */
    private val adapter = CategoryClubsAdapter(this)

    override fun openClub(clubId: String) {
        GroupActivity.startWithClubId(this, clubId, "category details", false)
    }

    override fun joinClub(clubId: String, clubName: String?) {
        viewModel.join(clubId, clubName, "category details", false)
    }

    override fun leaveClub(clubId: String, clubName: String?) {
        viewModel.leave(clubId, clubName)
    }

    /**
     * Both the system back and the back button come here, so the launcher that started this screen
     * receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryClubDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.let {
            it.applySystemBarColor(R.color.color_core_background_simple, !isDarkTheme())
        }
        setupViews()
        initViewModel()
        loadCategory()

    }

    fun setupViews() {
        binding.categoryClubRecyclerView.adapter = adapter
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.title.text = intent.getStringExtra("CATEGORY_NAME_KEY")
    }

    private fun loadCategory() {
        // Without the id extra, load is never called and the screen keeps whatever state the view
        // model starts with.
        intent.getStringExtra("CATEGORY_ID_KEY")?.let { viewModel.load(it) }
    }

    fun initViewModel() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least started; it is cancelled on stop
            // and resumes on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.states().collect {
                    when (it) {
                        is CategoryClubViewModel.State.Loaded -> {
                            // The loading indicator and the list are toggled in opposite
                            // directions so that only one of them shows.
                            binding.categoryClubLoading.isVisible = false
                            binding.categoryClubRecyclerView.isVisible = true
                            adapter.submitList(it.clubs)
                        }
                        is CategoryClubViewModel.State.Loading -> {
                            binding.categoryClubRecyclerView.isVisible = false
                            binding.categoryClubLoading.isVisible = true
                        }
                        // Error states leave the list and loading views as they were and only
                        // build an error popup over the root view with the matching message.
                        CategoryClubViewModel.State.TechnicalError -> {
                            ErrorPopupWindow(binding.root, R.string.technical_error, true)
                        }
                        CategoryClubViewModel.State.NoConnection -> {
                            ErrorPopupWindow(binding.root, R.string.no_connection_error, true)
                        }
                    }
                }
            }
        }
    }
}

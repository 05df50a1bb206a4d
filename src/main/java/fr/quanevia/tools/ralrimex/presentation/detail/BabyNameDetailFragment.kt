/*
 * Shows one baby name's details in a bottom sheet and lets the user toggle its liked flag.
 * createFragment puts the id and the close flag into the arguments. The detail view model reads
 * the id from those arguments when it is first used, and the sheet renders each state it emits. A
 * badge click sends the toggle to the shared main view model, and its UpdateLiked events are
 * passed back to the detail view model so the sheet's own state follows the change.
 */
package fr.quanevia.tools.ralrimex.presentation.detail

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding2.ImageTextRowBinding
import app.resources.MainResourceIds
import extensions.collectOn
import app.extensions.showDialog
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.StringResourceIds
import resources.StyleResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.analytics.trackers.BabyNameShowDetailTracker
import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BabyNameDetailFragment : BottomSheetDialogFragment() {

    companion object {
        private const val REQUEST_TAG = "BabyName"

        /**
         * Arguments are attached before showDialog, because the detail view model's factory later
         * reads REQUEST_TAG through requireArguments.
         */
        fun createFragment(
            fragmentManager: FragmentManager, babyNameId: String, babyName: String, from: String, closeAfterLiked: Boolean = false,
        ): BabyNameDetailFragment {
            BabyNameShowDetailTracker(from, babyName)
            val fragment = BabyNameDetailFragment()
            val bundle = Bundle().apply {
                putString(REQUEST_TAG, babyNameId)
                // Read again only by the badge click listener to decide whether liking should
                // dismiss the sheet.
                putBoolean("closeAfterLiked", closeAfterLiked)
            }
            fragment.arguments = bundle
            fragment.showDialog(fragmentManager, BabyNameDetailFragment::class.java.name)
            return fragment
        }
    }

    private val mainViewModel: RalriMexMainViewModel by sharedViewModel()
    /**
     * The `!!` throws if the fragment was created without an id under REQUEST_TAG, for example
     * without going through createFragment.
     */
    private val detailViewModel: BabyNameDetailViewModel by viewModel {
        parametersOf(BabyNameDetailViewModel.Params(requireArguments().getString(REQUEST_TAG)!!))
    }
    private var binding: ImageTextRowBinding? = null
    /**
     * Throws when binding is null, so it may only be used between onCreateView and onDestroy.
     */
    private val binding2 get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResourceIds.bottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ImageTextRowBinding.bind(inflater.inflate(MainResourceIds.imageTextRow, container, false))
        return binding2.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFlows()
    }

    private fun bindFlows() {
        val uiStateFlow = detailViewModel.uiState
        // Runs for every emitted state and does nothing while the model is null, as in the initial
        // State. The click listener is set again on each state so it captures the current liked
        // value.
        val uiStateCollector: suspend (BabyNameDetailViewModel.State) -> Unit = { state: BabyNameDetailViewModel.State ->
            if (state.babyNameUIModel != null) {
                val babyName = state.babyNameUIModel

                binding2.caption.text = babyName.name
                // Null or empty meaning hides the title. Otherwise the meaning is parsed as HTML.
                if (babyName.meaning.isNullOrEmpty()) {
                    binding2.title.visibility = View.GONE
                } else {
                    binding2.title.visibility = View.VISIBLE
                    binding2.title.text = Html.fromHtml(babyName.meaning, Html.FROM_HTML_MODE_LEGACY)
                }
                binding2.icon.setImageResource(babyName.genderIconRes)
                // A null tint resource gives a null tint list, which clears any tint left from an
                // earlier state.
                val tint = babyName.genderIconTintRes?.let {
                    ColorStateList.valueOf(ContextCompat.getColor(binding2.badge.context, it))
                }
                binding2.icon.imageTintList = tint

                binding2.badge.setOnClickListener {
                    mainViewModel.updateLiked(babyName.id, !babyName.liked)
                    // Example: the name renders with liked false, and a click sends liked true;
                    // with closeAfterLiked set, the sheet is then dismissed. Unliking never
                    // dismisses.
                    if (!babyName.liked && arguments?.getBoolean("closeAfterLiked") == true) {
                        dismiss()
                    }
                }

                binding2.subtitle.text = (babyName.genderName)
                binding2.count.text = getString(StringResourceIds.origin) + " " + babyName.origin
                applyLikedState(babyName.liked)
            }
        }

        val eventFlow = mainViewModel.events
        // Only UpdateLiked actions are forwarded; every other main action is ignored here.
        val eventCollector: suspend (RalriMexMainViewModel.MainAction) -> Unit =  {
            if(it is RalriMexMainViewModel.MainAction.UpdateLiked) {
                detailViewModel.onLikeChanged(it)
            }
        }
        // Each flow gets its own coroutine because collecting one suspends its coroutine, which
        // would keep the second flow from ever being collected.
        viewLifecycleOwner.lifecycleScope.launch {
            uiStateFlow.collectOn(viewLifecycleOwner, Lifecycle.State.STARTED, uiStateCollector)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            eventFlow.collectOn(viewLifecycleOwner, Lifecycle.State.STARTED, eventCollector)
        }
    }

    /**
     * A liked name gets the filled icon tinted with the liked color. Otherwise it gets the outline
     * icon, and the tint is cleared so no liked color remains.
     */
    private fun applyLikedState(liked: Boolean) {
        binding2.badge.apply {
            if (liked) {
                setImageResource(DrawableIds.favoriteFilled)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        ColorResources.liked
                    )
                )
            } else {
                setImageResource(DrawableIds.favoriteOutline)
                imageTintList = null
            }
        }
    }

}

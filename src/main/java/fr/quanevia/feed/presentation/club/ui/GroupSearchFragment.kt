/*
 * Runs a video search within one club. The view model gets the club id from the arguments that
 * newInstance sets. The search field sends non-blank queries to the view model, and a blank or
 * cleared field resets the search. The binding's list and refresh layout are handed to
 * ContentFragment. The binding exists only from onCreateView to onDestroyView, so setupSearchField
 * runs in onViewCreated.
 */
package fr.quanevia.feed.presentation.club.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding2.VideoSearchBinding
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.utils.AppInfo
import fr.quanevia.views.EndlessVideoRecyclerView
import app.nordelio.NordeLioSearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GroupSearchFragment : ContentFragment() {

    override val viewModel: NordeLioSearchViewModel by viewModel {
        // The id is read when the view model is first used; a fragment built without "extraClubId"
        // throws here.
        parametersOf(NordeLioSearchViewModel.Params(requireArguments().getString("extraClubId")!!))
    }

    private var binding: VideoSearchBinding? = null
    /**
     * Throws outside the onCreateView–onDestroyView window, where binding is null.
     */
    private val _binding: VideoSearchBinding
        get() = binding!!

    private fun setupSearchField() {
        _binding.search.getSearchTextField().apply {
            getEdittext().requestFocus()

            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(getEdittext(), InputMethodManager.SHOW_IMPLICIT)

            onActionDownIntercepted = { submitQuery() }
            onClearQuery = { viewModel.clearSearch() }

            getEdittext().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
					// Resets results as soon as the last character is deleted, without waiting for
					// a submit.
					if (editable == null || editable.isBlank()) viewModel.clearSearch()
                }
            })
        }

        _binding.search.getCancelButton().setOnClickListener {
            AppInfo.hideKeyboardForActivity(activity)
            activity?.finish()
        }

        recyclerView.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Dismiss the keyboard when the list is flung.
                AppInfo.hideKeyboardForActivity(activity)
                // Returning false leaves the fling to the RecyclerView, so the list still scrolls
                // after the keyboard hides.
                return false
            }
        })
    }

    private fun submitQuery() {
        val query = _binding.search.getSearchTextField().getEdittext().text.toString()
        // Submitting only whitespace, e.g. "  ", resets instead of searching.
        if (query.isBlank()) viewModel.clearSearch()
        else {
            AppInfo.hideKeyboardForActivity(activity)

            // Clearing focus after hiding the keyboard stops the field from reopening it while
            // results load.
            _binding.search.getSearchTextField().getEdittext().clearFocus()
            viewModel.updateSearchText(query)
        }
    }

    override val recyclerView: EndlessVideoRecyclerView
        get() = _binding.videoList
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = _binding.refreshLayout

    override fun onLoadMore() {
        // No further page is requested once the view model reports none.
        if (viewModel.hasNextPage) super.onLoadMore()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoSearchBinding.inflate(inflater, container!!, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the stale binding is dropped here.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchField()
    }

    companion object {
        fun newInstance(clubId: String) = GroupSearchFragment().apply {
            arguments = Bundle().apply {
                putString("extraClubId", clubId)
            }
        }
    }
}

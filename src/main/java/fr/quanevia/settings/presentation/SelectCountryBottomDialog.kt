/*
 * Presents a bottom sheet listing countries fetched from a backend service, with the current one
 * checked and scrolled into view. Tapping a row saves its code and closes the sheet. The flow runs
 * in order: newInstance shows the fragment, onCreateView inflates the binding, onViewCreated
 * attaches the adapter, and onResume fetches countries, whose success or error callback then fills
 * the list or shows a snackbar. The binding is nullable and cleared in onDestroy, so both
 * callbacks check isVisible before touching views. The checked row comes from SessionUtils, while
 * a tap writes to AppPreferences.
 */
package fr.quanevia.settings.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.R
import fr.quanevia.models.Countries
import fr.quanevia.models.Country
import fr.quanevia.ws.backend.services.profile.CountriesService
import app.extensions.showDialog
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import wm.ErrorSnackbar
import xm.DialogSelectCountryBinding
import xm.ItemCountryBinding

class SelectCountryBottomDialog : BottomSheetDialogFragment() {

    // region Statics methods

    // newInstance --------------------------------------------------------------------------------

    companion object {

        /**
         * Builds the fragment and hands it to showDialog, with the class name as tag, before
         * returning it, so callers get an instance that is already being shown.
         */
        fun newInstance(fragmentManager: FragmentManager): SelectCountryBottomDialog{
            val dialog = SelectCountryBottomDialog()
            dialog.showDialog(fragmentManager, SelectCountryBottomDialog::class.java.name)
            return dialog
        }
    }

    // endregion Statics methods

    // region Attributes

    private var binding: DialogSelectCountryBinding? = null

    /**
     * One click handler shared by every row stores the tapped country's code and closes the sheet.
     * Rows are not re-marked, because the dialog goes away.
     */
    private val adapter = CountryAdapter {
        AppPreferences.setCountryCode(it.country.countryCode)
        dismiss()
    }

    /**
     * Each dialog instance owns its own service, and the fetch it starts is repeated on every
     * onResume.
     */
    private val countriesService = CountriesService()

    // endregion Attributes

    // region Private methods

    // getBinding ---------------------------------------------------------------------------------

    private fun getBinding(): DialogSelectCountryBinding {
        // Throws if called before onCreateView or after onDestroy has cleared the binding, which
        // is why the asynchronous callbacks guard with isVisible first.
        return binding!!
    }

    // expandSheet --------------------------------------------------------------------------------

    private fun expandSheet(dialog: Dialog, di: DialogInterface) {
        (dialog as BottomSheetDialog).behavior?.apply {
            // Sets the collapsed height to 400 dp converted with the system display metrics; on a
            // density of 2.75 that is 1100 px.
            this.peekHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                400f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }
    }

    // onCountriesLoaded --------------------------------------------------------------------------

    private fun onCountriesLoaded(countries: fr.quanevia.models.Countries) {
        // The fetch is asynchronous, so the result can arrive after the sheet was dismissed;
        // returning here keeps getBinding from throwing on a cleared binding.
        if(!isVisible) {
            return
        }

        val selectedCountryCode = SessionUtils.getCountryCode()

        // The code match ignores case, so "FR" from the service and "fr" from the session select
        // the same row. If several rows match, findSelectedIndex takes the first.
        val items = countries.countries.map {
            CountryAdapter.CountryModel(
                country = it,
                isSelected = (it.countryCode.lowercase() == selectedCountryCode.lowercase())
            )
        }
        adapter.setItems(items)
        // Holds -1 when no country matches the session code.
        val selectedIndex = adapter.findSelectedIndex()
        val layoutManager = getBinding().recyclerView.layoutManager as LinearLayoutManager
        // Places the selected row 180 dp below the top of the list instead of flush at the edge.
        layoutManager.scrollToPositionWithOffset(
            selectedIndex,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                180f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
    }

    // onCountriesError ---------------------------------------------------------------------------

    private fun onCountriesError(throwable: Throwable) {
        // Same guard as the success path: an error that arrives after dismissal must not reach a
        // cleared binding.
        if(!isVisible) {
            return
        }

        // Shows a dismissible connection message over the sheet; every failure leads to this same
        // text.
        ErrorSnackbar(
            parent = getBinding().root,
            messageResId = R.string.no_connection_error,
            dismissButton = true
        )
    }

    // endregion Private methods

    // region Overridden methods

    // onCreate -----------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onCreateDialog builds the dialog, so the bottom sheet is created with
        // this theme.
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
    }

    // onCreateDialog -----------------------------------------------------------------------------

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Applies the peek height once the dialog is actually shown, through its show listener.
        dialog.setOnShowListener { di ->
            expandSheet(dialog, di)
        }

        return dialog
    }

    // onCreateView -------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching because the dialog fragment adds the returned root itself.
        binding = DialogSelectCountryBinding.inflate(
            inflater,
            container,
            false
        )
        return getBinding().root
    }

    override fun onDestroy() {
        // Drops the views once the fragment is destroyed; any later getBinding call would throw.
        binding = null
        super.onDestroy()
    }

    // onResume -----------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to the sheet refetches the list and scrolls to the
        // selected country again.
        countriesService.fetchCountries(
            ::onCountriesLoaded,
            ::onCountriesError
        )
    }

    // onViewCreated ------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter exists from construction, so it is attached here while still empty and fills
        // once onCountriesLoaded calls setItems.
        getBinding().recyclerView.adapter = adapter
    }

    // endregion Overridden methods

    private class CountryAdapter(
        private val onClick: (CountryModel) -> Unit
    ) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

        // region Attributes

        private val items = ArrayList<CountryModel>()

        // endregion Attributes

        // region RecyclerView.Adapter

        // getItemCount ---------------------------------------------------------------------------

        override fun getItemCount(): Int {
            return items.size
        }

        // onBindViewHolder -----------------------------------------------------------------------

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            holder.bind(items[position])
        }

        // onCreateViewHolder ---------------------------------------------------------------------

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            val binding = ItemCountryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CountryViewHolder(binding, onClick)
        }

        // endregion RecyclerView.Adapter

        // region Methods

        // findSelectedIndex ----------------------------------------------------------------------

        fun findSelectedIndex(): Int {
            // A linear scan that returns the first selected position, or -1 when none is selected.
            items.forEachIndexed { index, it ->
                if(it.isSelected) {
                    return index
                }
            }
            return -1
        }

        // setItems -------------------------------------------------------------------------------

        fun setItems(list: List<CountryModel>) {
            // Replaces the whole list, and notifyDataSetChanged rebinds every visible row because
            // no diff is computed.
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        // endregion Methods

        data class CountryModel(
            val country: Country,
            var isSelected: Boolean
        )

        /**
         * Each holder keeps the model it last bound so that a tap reports that row's country.
         */
        class CountryViewHolder(
            private val binding: ItemCountryBinding,
            private val onClick: (CountryModel) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {

            // region Init

            // init -------------------------------------------------------------------------------

            init {
                // The listener is set once per holder and reads whichever model was bound last, so
                // a recycled holder reports the row it currently shows.
                binding.root.setOnClickListener { onItemClick(it) }
            }

            // endregion Init

            // region Attributes

            private var model: CountryModel? = null

            // endregion Attributes

            // region Private methods

            // onItemClick ------------------------------------------------------------------------

            private fun onItemClick(view: View) {
                // A tap before any bind does nothing.
                model?.let { onClick(it) }
            }

            // endregion Private methods

            // region Methods

            fun bind(model: CountryModel) {
                this.model = model

                binding.countryName.text = model.country.localizedName
                // INVISIBLE rather than GONE keeps the checkmark's space, so selected and
                // unselected rows line up the same.
                binding.checkmark.visibility = if(model.isSelected) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            // endregion Methods
        }
    }
}

/*
 * Bottom sheet that lets the user pick kilograms or pounds for the weight tracker. Each tap stores
 * the unit through WeightUnitViewModel, mirrors it in the two tags' selected state and notifies a
 * UnitChangeListener taken from the host activity or, failing that, from the parent fragment. The
 * initial state is read from the view model when the view is created, without notifying. The
 * companion both creates and shows the sheet.
 */
package fr.quanevia.tools.weighttracker.presentation.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.ParameterTagsBinding
import app.extensions.showDialog
import fr.quanevia.common.presentation.ConfirmBottomDialog
import weight.WeightUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StyleResources
import weighttracker.WeightUnitViewModel

class WeightTrackerSettingsBottomDialog : BottomSheetDialogFragment() {
    private var listener: UnitChangeListener? = null

    private var binding: ParameterTagsBinding? = null
    private val viewModel by viewModel<WeightUnitViewModel>()

    /**
     * Throws if read before onCreateView or after onDestroy, when binding is null.
     */
    private val safeBinding: ParameterTagsBinding get() = binding!!

    private fun onKgSelected(view: View) {
        val selectedUnit = WeightUnit.KG
        viewModel.setWeightUnit(selectedUnit)
        updateUnit(selectedUnit)
    }

    private fun onLbsSelected(view: View) {
        val selectedUnit = WeightUnit.LBS
        viewModel.setWeightUnit(selectedUnit)
        updateUnit(selectedUnit)
    }

    /**
     * Exactly one tag ends up selected: KG selects firstTag and LBS selects secondTag. notify is
     * false only for the initial sync, so opening the sheet does not trigger onUnitChanged.
     */
    private fun updateUnit(selectedUnit: WeightUnit, notify: Boolean = true) {
        safeBinding.secondTag.isSelected = selectedUnit == WeightUnit.LBS
        safeBinding.firstTag.isSelected = selectedUnit == WeightUnit.KG
        if(notify) listener?.onUnitChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        // The activity takes priority. If neither it nor the parent fragment implements the
        // interface, listener stays null and selections are saved without any callback.
        if (activity is UnitChangeListener) {
            listener = activity
        } else {
            val parent = parentFragment
            if (parent is UnitChangeListener) {
                listener = parent
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.bottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ParameterTagsBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        safeBinding.firstTag.text = "KG"
        safeBinding.secondTag.text = "LBS"

        safeBinding.firstTag.setOnClickListener { onKgSelected(it) }
        safeBinding.secondTag.setOnClickListener { onLbsSelected(it) }

        updateUnit(viewModel.getWeightUnit(), false)
    }

    interface UnitChangeListener {
        fun onUnitChanged()
    }

    companion object {
        fun newInstance(fragmentManager: FragmentManager): WeightTrackerSettingsBottomDialog {
            val dialog = WeightTrackerSettingsBottomDialog()

            // The sheet is shown before being returned, tagged with ConfirmBottomDialog's class
            // name, so callers need not call show themselves.
            dialog.showDialog(fragmentManager, ConfirmBottomDialog::class.java.name)

            return dialog
        }
    }
}

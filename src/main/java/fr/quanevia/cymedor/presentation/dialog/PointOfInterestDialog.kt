/*
 * A bottom sheet that lists points of interest as tabs and shows the chosen point's name and
 * description. newInstance puts the list into the arguments and shows the sheet. onAttach requires
 * the host context to implement PoiListener, which is told about tab selections and cancellation.
 * onCreateView builds the tabs from the list and fills in the first point's text. The view binding
 * lives from onCreateView until onDestroy.
 */
package fr.quanevia.cymedor.presentation.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding2.ComposeHeaderBinding
import app.extensions.showDialog
import app.resources.ColorResources
import app.resources.StringResourceIds
import app.ui.molecules.TabColors
import app.ui.molecules.TabUIModel
import app.ui.molecules.TabLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.cymedor.presentation.model.PointOfInterest

class PointOfInterestDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * The sheet is already shown when this returns. The list travels under the "poi_list" key
         * that onCreateView reads back.
         */
        fun newInstance(fragmentManager: FragmentManager, poiList: ArrayList<PointOfInterest>) : PointOfInterestDialog {
            val dialog = PointOfInterestDialog()
            dialog.arguments = Bundle().apply {
                putParcelableArrayList("poi_list", poiList)
            }
            dialog.showDialog(fragmentManager, PointOfInterestDialog::class.java.name)
            return dialog
        }
    }

    interface PoiListener {
        fun onPoiSelected(poi: PointOfInterest)
        fun onCancel()
    }

    private var binding: ComposeHeaderBinding? = null
    /**
     * Throws if accessed before onCreateView or after onDestroy has cleared the binding.
     */
    private val  getBinding: ComposeHeaderBinding
        get() = binding!!

    private val getDescriptionView get() = getBinding.tvText
    private val getNameView get() = getBinding.tvTitle
    private val getTabLayoutView get() = getBinding.cvHeader

    private lateinit var poiListener: PoiListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is taken from the attaching context, so the host activity must implement
        // PoiListener or attaching fails.
        if (context !is PoiListener) {
            throw RuntimeException("Must implement PoiListener")
        }

        poiListener = context
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, such as a swipe down or a tap outside, is forwarded to the host after the base
        // handling.
        poiListener.onCancel()
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setStyle(STYLE_NORMAL, StringResourceIds.dialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, b: Bundle?): View {
        // Inflate the layout for this fragment
        binding = ComposeHeaderBinding.inflate(inflater, parent,false)

        // The arguments must contain the list, which is only guaranteed when the sheet is created
        // through newInstance.
        val pointsList: ArrayList<PointOfInterest> = requireArguments().getParcelableArrayList("poi_list")!!

        getTabLayoutView.setContent {
            TabLayout(
                pointsList.map {
                    TabUIModel(
                        text = it.name,
                        icon = it.icon
                    )
                },
                0,
                TabColors(ColorResources.tabColor)
            ) {
                // The index from the tab callback indexes pointsList directly. The text is updated
                // before the host is notified.
                val point = pointsList[it]
                setPoiText(point.name, point.description)
                poiListener.onPoiSelected(point)
            }
        }

        // The list must hold at least one point, because the first point's text is shown before
        // any tab is tapped.
        setPoiText(pointsList[0].name, pointsList[0].description)

        return getBinding.root
    }

    override fun onDestroy() {
        // Dropping the binding here releases the inflated views.
        binding = null
        super.onDestroy()
    }

    private fun setPoiText(name: String, description: String) {
        getNameView.text = name
        getDescriptionView.text = description
    }

}

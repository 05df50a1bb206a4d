/*
 * A bottom sheet that lists BottomSelectModel items and reports the tapped one to its host. show()
 * packs the list, a caller tag and a peek height in dp into the fragment arguments, then adds the
 * fragment in a committed transaction. onAttach requires the host context to implement
 * BottomSheetItemListener. When the dialog shows, its peek height is set from the arguments.
 * onViewCreated fills the recycler and scrolls to the first selected item. A tap sends the tag and
 * item to the listener, then dismisses the sheet.
 */
package fr.quanevia.design.dialog.bottomselect

import bottomselect.BottomSelectAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.design.dialog.bottomselect.model.BottomSelectModel
import res.StyleIds

class BottomSelectDialog : BottomSheetDialogFragment() {

  /**
   * Implemented by the host context. The tag is the one given to show(), so a single host can tell
   * apart the sheets it opened.
   */
  interface BottomSheetItemListener {
    fun onItemSelected(tag: String, itemModel: BottomSelectModel)
  }

  private lateinit var bottomSheetItemListener: BottomSheetItemListener


  companion object {
    /**
     * height is in dp and is only converted to pixels when the dialog is shown. The fragment is
     * added under its class name as the fragment tag.
     */
    fun show(
      fragmentManager: FragmentManager, tag: String, list:
      List<BottomSelectModel>, height: Int
    ) {
      val ft = fragmentManager.beginTransaction()
      ft.add(BottomSelectDialog().also {
        it.arguments = Bundle().apply {
          putParcelableArrayList("LIST_EXTRA", ArrayList(list))
          putString("TAG_EXTRA", tag)
          putInt("TAG_HEIGHT", height)
        }
      }, BottomSelectDialog::class.java.name)
      ft.commit()
    }

    /**
     * Converts the TAG_HEIGHT argument from dp to pixels with the system density and sets it as
     * the sheet's peek height. For example, 300 dp at density 3.0 gives 900 px. The cast holds
     * because BottomSheetDialogFragment builds a BottomSheetDialog.
     */
    private fun setupBottomSheetHeight(
      dialog: Dialog,
      dialogFragment: BottomSelectDialog,
      di: DialogInterface
    ) {
      (dialog as BottomSheetDialog).behavior?.let {
        val height = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          dialogFragment.requireArguments()
            .getInt("TAG_HEIGHT").toFloat(),
          Resources.getSystem().displayMetrics
        ).toInt()
        it.peekHeight = height
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Any host that does not implement the listener fails here at attach time, before a tap could
    // reach the uninitialised lateinit field.
    if (context is BottomSheetItemListener) {
      bottomSheetItemListener = context
    } else {
      throw RuntimeException("Context should implement BottomSheetItemListener")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style must be set in onCreate, before onCreateDialog builds the dialog, for the theme to
    // take effect.
    setStyle(STYLE_NORMAL, StyleIds.TransparentBottomSheetDialogTheme)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // The peek height is applied when the dialog is shown rather than at creation.
    dialog.setOnShowListener { di ->
      setupBottomSheetHeight(dialog, this, di)
    }
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?
  ): View? {
    return RecyclerBinding.inflate(inflater, container, false).also {
      // The binding is stored so that selectRecyclerView can reach the recycler. The binding
      // getter throws once _binding is null.
      _binding = it
    }.root
  }

  override fun onDestroy() {
    // After this, any access through binding throws.
    _binding = null
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // If the list argument is absent, an empty list is used.
    val items: ArrayList<BottomSelectModel> =
      this.requireArguments().getParcelableArrayList("LIST_EXTRA")
        ?: arrayListOf()
    selectRecyclerView.adapter = BottomSelectAdapter(items) {
      // The tag is read at tap time. The !! throws if TAG_EXTRA is missing; show() always sets it.
      val tag = this.requireArguments().getString("TAG_EXTRA")!!
      bottomSheetItemListener.onItemSelected(tag, it)
      dismiss()
    }
    // The cast relies on the inflated recycler already having a LinearLayoutManager.
    val layoutManager = selectRecyclerView.layoutManager as LinearLayoutManager
    // This is -1 when no item has isSelected set.
    val index = items.indexOfFirst { it.isSelected }
    // The selected row is placed 180 dp below the top of the list. For example, at density 3.0 the
    // offset is 540 px.
    val height = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      180f,
      Resources.getSystem().displayMetrics
    ).toInt()
    layoutManager.scrollToPositionWithOffset(index, height)
  }

  private var _binding: RecyclerBinding? = null
  private val binding get() = _binding!!
  private val selectRecyclerView get() = binding.recycler
}

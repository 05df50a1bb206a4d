/*
 * A full-screen dialog fragment with a title and a pair of AppButtons, with texts taken from the
 * arguments title, negative_button_text and positive_button_text. onCreateView inflates the layout
 * and binds the texts, the positive icon and both click handlers right away. On each resume the
 * window is stretched to match the parent, its own background is made transparent, and the root
 * view is painted with the dialog background color.
 */
package fr.quanevia.design.dialog.rewarded

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.binding.ButtonPairBinding
import fr.quanevia.design.atoms.buttons.AppButton
import app.res.ColorIds
import app.res.DrawableIds

class RewardedDialog : DialogFragment() {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // _binding is assigned in also before let runs, because bindContent reaches the views through
    // binding, which throws while _binding is null.
    return ButtonPairBinding.inflate(inflater, container, false).also { _binding = it }.let {
      bindContent()
      return@let it.root
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    parentFragment?.let { fragment ->

    }
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
  }

  override fun onDetach() {
    super.onDetach()
  }

  override fun onResume() {
    super.onResume()
    // The !! calls expect the fragment to be showing as a dialog, so that the dialog and its
    // window exist by onResume.
    val params = dialog!!.window!!.attributes
    params.width = WindowManager.LayoutParams.MATCH_PARENT
    params.height = WindowManager.LayoutParams.MATCH_PARENT
    dialog!!.window!!.attributes = params
    // With the window made transparent, the root's dialog background color is what the user sees
    // behind the content.
    dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
    binding.root.setBackgroundResource(ColorIds.dialogBackground)
  }

  private var _binding: ButtonPairBinding? = null

  private val binding get() = _binding!!

  /**
   * The layout's label holds the title. The secondary and primary buttons serve as the negative
   * and positive actions.
   */
  private val titleView: AppCompatTextView get() = binding.label
  private val buttonNegative: AppButton get() = binding.secondaryButton
  private val buttonPositive: AppButton get() = binding.primaryButton

  /**
   * Binds the views to their argument texts and click listeners
   */
  fun bindContent() {
    titleView.text = arguments?.getString("title")
    // Button texts go on each AppButton's inner textView. A missing argument leaves that text
    // null.
    buttonNegative.textView.text = arguments?.getString("negative_button_text")
    buttonPositive.textView.text = arguments?.getString("positive_button_text")
    // Only the positive button receives an icon, and it is the same fixed drawable whatever the
    // arguments hold.
    buttonPositive.setImageResource(DrawableIds.positiveButtonIcon)
    buttonNegative.setOnClickListener { onNegativeClicked(it) }
    buttonPositive.setOnClickListener { onPositiveClicked(it) }
  }

  private fun onNegativeClicked(view: View) {
  }

  private fun onPositiveClicked(view: View) {
  }

  companion object
}

/*
 * A full-screen dialog fragment showing an error message and a single button, with both texts
 * taken from the arguments error_message and positive_button_text. onCreateView inflates the card
 * layout and binds the texts and the click handler right away. On each resume the window is
 * stretched to match the parent, its own background is made transparent, and the root view is
 * painted with the dialog background color.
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
import app.binding.CardBinding
import app.res.ColorIds

class LockErrorDialog : DialogFragment() {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // _binding is assigned in also before let runs, because bindContent reaches the views through
    // binding, which throws while _binding is null.
    return CardBinding.inflate(inflater, container, false).also { _binding = it }.let {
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
    // behind the card.
    dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
    binding.root.setBackgroundResource(ColorIds.dialogBackground)
  }

  private var _binding: CardBinding? = null

  private val binding get() = _binding!!

  /**
   * The layout's title view holds the error message, and its subtitle view serves as the positive
   * button.
   */
  private val errorMessage: AppCompatTextView get() = binding.title
  private val buttonPositive: AppCompatTextView get() = binding.subtitle

  /**
   * Binds the views to their argument texts and click listener
   */
  fun bindContent() {
    // When arguments or a key is missing, null is assigned and the view shows no text.
    errorMessage.text = arguments?.getString("error_message")
    buttonPositive.text = arguments?.getString("positive_button_text")
    buttonPositive.setOnClickListener { onPositiveClicked(it) }
  }

  private fun onPositiveClicked(view: View) {
  }

  companion object
}

package fr.quanevia.purchase.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cu.PaywallDialogBinding
import fr.quanevia.purchase.domain.model.PaywallParams
import j00.PaywallListener
import j00.PaywallView
import lt.ErrorToast

/**
 * Modal paywall presented as a full-screen DialogFragment.
 *
 * - Inner [PaywallFragment] holds the paywall logic
 * - PaywallDialogFragment only adds the dialog chrome and notifies the host
 *   (Activity or parent Fragment) when the paywall is dismissed
 *
 * Host should optionally implement [PaywallListener] to be notified on dismissal.
 */
class PaywallDialogFragment : DialogFragment(), PaywallView {

  private var binding: PaywallDialogBinding? = null

  private var listener: PaywallListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Activity wins over parent fragment when both implement the listener; with neither, dismissal
    // goes unreported.
    listener = when {
      activity is PaywallListener -> activity as PaywallListener
      parentFragment is PaywallListener -> parentFragment as PaywallListener
      else -> null
    }
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onStart() {
    super.onStart()
    // Set in onStart because the dialog window is only laid out by then; this makes the dialog
    // fill the screen.
    dialog?.window?.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    dialog?.window?.setBackgroundDrawableResource(fr.quanevia.R.drawable.background_dialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = PaywallDialogBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on every view creation, so replace rather than add keeps a single inner paywall after
    // recreation.
    childFragmentManager
      .beginTransaction()
      .replace(
        requireBinding().fragmentContainer.id,
        PaywallFragment.newInstance(
          from = requireArguments().getString("from")!!,
          paywallParams = requireArguments().getSerializable("params") as PaywallParams
        )
      )
      .commit()
  }

  override fun onDestroy() {
    binding = null
    super.onDestroy()
  }

  override fun onSubscriptionSuccess() {
    // The toast is anchored on the binding root, so this callback must arrive while the view
    // exists; after onDestroy requireBinding throws.
    ErrorToast(requireBinding().root, fr.quanevia.R.string.congrats_you_have_officially_subscribed)
    notifyAndDismiss()
  }

  override fun onPaywallClosed() {
    notifyAndDismiss()
  }

  /**
   * Notifies the host listener, then dismisses the dialog.
   * Called from both [onSubscriptionSuccess] and [onPaywallClosed].
   */
  private fun notifyAndDismiss() {
    // The listener is notified before dismiss so the host hears it while this fragment is still
    // attached.
    listener?.onPaywallDismissed()
    dismiss()
  }

  private fun requireBinding() = binding!!

  companion object
}

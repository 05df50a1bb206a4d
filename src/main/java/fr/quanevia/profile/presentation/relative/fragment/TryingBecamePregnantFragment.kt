/*
 * Shows a footer button and forwards each click to a TryingCallback found when the fragment
 * attaches. The binding exists only between onCreateView and onDestroyView, while the listener
 * lasts until onDestroy.
 */
package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.LottieFooterBinding
import fr.quanevia.utils.AppInfo

class TryingBecamePregnantFragment() : Fragment() {

	interface TryingCallback {
		fun onTryingClicked()
	}

	companion object Factory {
		fun create() = TryingBecamePregnantFragment()
	}

	private var binding: LottieFooterBinding? = null
	/**
	 * Throws if read before onCreateView or after onDestroyView, because binding is null then.
	 */
	private val getBinding get() = binding!!

	private var listener: TryingCallback? = null

	private fun onTryingClick(v: View?) {
		// Clicks are silently dropped when neither the activity nor the parent fragment implements
		// TryingCallback.
		listener?.onTryingClicked()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host activity takes precedence over the parent fragment; otherwise the current listener is kept
		listener = when {
			activity is TryingCallback -> activity as TryingCallback
			parentFragment is TryingCallback -> parentFragment as TryingCallback
			else -> listener
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = LottieFooterBinding.inflate(layoutInflater, container, false)

		// Runs on every view creation, including after the fragment is recreated.
		AppInfo.hideKeyboard(activity)

		getBinding.footerButton.setOnClickListener(::onTryingClick)

		return getBinding.root
	}

	override fun onDestroy() {
		listener = null
		super.onDestroy()
	}

	override fun onDestroyView() {
		// Clears only the view reference, so later getBinding calls fail fast while the listener
		// survives until onDestroy.
		binding = null
		super.onDestroyView()
	}
}

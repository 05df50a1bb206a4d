/*
 * Shows a footer button screen that hides the keyboard when its view is created. On each click it
 * calls onNextClicked on whichever host implements Listener. The binding lives only between
 * onCreateView and onDestroyView.
 */
package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.FooterButtonLottieBinding
import fr.quanevia.utils.AppInfo

class PregnantGaveBirthFragment : Fragment() {

    private var listener: Listener? = null

    interface Listener {
        fun onNextClicked()
    }

    private var _binding: FooterButtonLottieBinding? = null
    private val binding get() = _binding!!

    /**
     * The activity is checked first, then the parent fragment. When neither implements Listener,
     * clicks do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is Listener) {
            listener = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is Listener) {
                listener = parentFragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FooterButtonLottieBinding.inflate(layoutInflater, container, false)
        AppInfo.hideKeyboardForActivity(activity)
        binding.componentFooterButton.setOnClickListener { view -> handleNextClick(view) }
        return binding.root
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * The clicked view is not used; the callback only tells the host to move on.
     */
    private fun handleNextClick(view: View){
        listener?.onNextClicked()
    }

    companion object {
        fun newInstance(): PregnantGaveBirthFragment {
            return PregnantGaveBirthFragment()
        }
    }
}

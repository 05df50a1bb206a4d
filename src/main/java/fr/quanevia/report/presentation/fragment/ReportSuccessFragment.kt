/*
 * Shows the last screen of the report flow, with two buttons that send onHome and onClose to a
 * host implementing SuccessListener. The host is found in onAttach, checking the activity before
 * the parent fragment, and released in onDetach. The binding is created in onCreateView and
 * cleared in onDestroy.
 */
package fr.quanevia.report.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.TwoButtonBarBinding

class ReportSuccessFragment : Fragment() {

    // interfaces
    interface SuccessListener {
        fun onHome()
        fun onClose()
    }

    // attributes
    private var binding: TwoButtonBarBinding? = null
    private var listener: SuccessListener? = null
    /**
     * Throws whenever binding is null, so it may be read only after onCreateView.
     */
    private val mBinding get() = binding!!

    // lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is SuccessListener) {
            listener = activity
        } else {
            val parentFragment = parentFragment
            // If neither host implements SuccessListener, listener stays null and both buttons do
            // nothing.
            if (parentFragment is SuccessListener) {
                listener = parentFragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TwoButtonBarBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        mBinding.firstButton.setOnClickListener {
            listener?.onHome()
        }

        mBinding.secondButton.setOnClickListener {
            listener?.onClose()
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object Factory {
        fun create(): ReportSuccessFragment = ReportSuccessFragment()
    }
}

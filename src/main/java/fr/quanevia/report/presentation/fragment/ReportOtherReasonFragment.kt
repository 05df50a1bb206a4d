/*
 * Shows a free-text screen for giving an "other" report reason and passes the user's actions to a
 * host that implements OtherReasonListener. onAttach picks the host, checking the activity before
 * the parent fragment. onCreateView inflates the binding, and onViewCreated wires the clicks plus
 * a text watcher that keeps the helper label's character count up to date. The binding exists from
 * onCreateView to onDestroyView, and the listener from onAttach to onDetach.
 */
package fr.quanevia.report.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.LoginFormBinding
import app.resources.ResourceIds

class ReportOtherReasonFragment : Fragment() {

    // interfaces
    interface OtherReasonListener {
        fun onCancel()
        fun onSubmit(comment: String)
        fun onContinue()
    }

    // attributes
    private var binding: LoginFormBinding? = null
    private var listener: OtherReasonListener? = null
    /**
     * Non-null accessor over binding that is valid only between onCreateView and onDestroyView;
     * outside that window the !! throws.
     */
    private val mBinding get() = binding!!

    // lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activity = activity
        // The activity takes priority over the parent fragment; if neither implements the
        // interface, listener stays null and every callback is dropped by the ?. calls.
        if (activity is OtherReasonListener) {
            listener = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is OtherReasonListener) {
                listener = parentFragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginFormBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // handle cancel and continue behaviors
        mBinding.logoImage.setOnClickListener { listener?.onCancel() }
        mBinding.titleView.setOnClickListener { listener?.onContinue() }

        // handle content update event (refresh chars count)
        mBinding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including typing, pasting and deleting, so typing "abc"
                // into an empty field ends with length 3 passed to the format.
                refreshCharCount()
            }
        })

        // handle comment submission
        mBinding.submitButton.setOnClickListener {
            listener?.onSubmit(mBinding.inputField.text.toString())
        }

        // prepare input field and assign initial count
        mBinding.inputField.requestFocus()
        // Sets the label for the text already present (0 on a fresh view), because the watcher
        // fires only on later edits.
        refreshCharCount()
    }

    override fun onDestroyView() {
        // Cleared so the fragment, which can outlive its view, does not keep the destroyed view
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object Factory {
        fun create(): ReportOtherReasonFragment = ReportOtherReasonFragment()
    }

    // utils
    private fun refreshCharCount() {
        // The count is the String length in UTF-16 units, so a character outside the basic plane
        // counts as 2.
        mBinding.helperLabel.text = getString(ResourceIds.charCountFormat, mBinding.inputField.text.toString().length)
    }
}

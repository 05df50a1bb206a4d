/*
 * Shows an onboarding screen with a back action in the header and a primary button. The button
 * pops the parent fragment manager's back stack, which leaves this screen. The header back action
 * hands off to the activity's own back handling. The binding is created in onCreateView and
 * cleared in onDestroy, and the getter fails outside that span.
 */
package fr.quanevia.tools.talvolin.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.TitleScreenBinding

class TalvoLinOnboardingFragment : Fragment() {
    private var _binding: TitleScreenBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = TitleScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setOnBackClickListener { onBackClick(it) }
        binding.primaryButton.setOnClickListener { onDiscoverClick(it) }
    }

    private fun onDiscoverClick(view: View) {
        // Returns to the previous back-stack entry rather than starting any new screen.
        parentFragmentManager.popBackStack()
    }

    private fun onBackClick(view: View) {
        // If the fragment is detached, activity is null and the tap is ignored.
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    private val binding
        get() = _binding!!

    companion object {
        fun newInstance(): TalvoLinOnboardingFragment {
            return TalvoLinOnboardingFragment()
        }
    }
}

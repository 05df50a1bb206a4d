/*
 * Abstract base fragment whose only override defers to Fragment.
 */
package fr.quanevia.business.local

import androidx.fragment.app.Fragment

abstract class FeedContainerFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
